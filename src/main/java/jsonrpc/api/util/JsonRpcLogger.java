/*
 * Static wrappers over android.util.Log at debug, error and info level. String.valueOf passes the
 * text "null" rather than a null message.
 */
package jsonrpc.api.util;

import android.util.Log;

/**
 * Log helper of the JSON-RPC layer.
 */
public final class JsonRpcLogger {

    private JsonRpcLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

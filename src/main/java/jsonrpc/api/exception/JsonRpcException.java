/*
 * Checked exception carrying a message and the integer code from the server's error object.
 */
package jsonrpc.api.exception;

/**
 * Raised when the server answers a JSON-RPC call with an error object, or with an answer that is
 * not a JSON-RPC response.
 */
public class JsonRpcException extends Exception {

    private static final long serialVersionUID = 1L;

    // the "code" of the server's error object, 0 when there was none
    private final int code;

    public JsonRpcException() {
        super();
        this.code = 0;
    }

    public JsonRpcException(String message) {
        super(message);
        this.code = 0;
    }

    /**
     * Only this constructor sets a code; the others leave 0, so an absent code cannot be told
     * apart from a real 0.
     */
    public JsonRpcException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

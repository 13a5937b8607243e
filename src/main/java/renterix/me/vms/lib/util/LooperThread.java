/*
 * Thread that prepares and runs its own message Looper; CrashHandler starts one when it handles a
 * crash.
 */
package renterix.me.vms.lib.util;

import android.os.Looper;

final class LooperThread extends Thread {
    final CrashHandler handler;

    LooperThread(final CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Looper.loop();
    }
}

/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), which no registry
 * serves and whose update server can't be had. A check answers "no update" (status 1) through
 * the listener set at the time the answer arrives, posted to the main thread as the SDK does.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status handed to the listener: no update is available. */
    static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** No dialog is ever shown (there is never an update), so its buttons are never clicked. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void setUpdateAutoPopup(boolean popup) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /** Nothing to show: the stand-in never has an update to offer. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void check() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}

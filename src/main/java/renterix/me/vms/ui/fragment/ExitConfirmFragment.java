/*
 * Base fragment providing a press-twice-to-exit helper. The pending state lives in a static flag
 * that ExitResetTask clears on a Timer thread.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;

import java.util.Timer;

import renterix.me.vms.ui.view.CustomToast;

public abstract class ExitConfirmFragment extends BaseResumeFragment {
    /**
     * Because the flag is static, it is shared by every instance, so a second exitApp call from
     * another instance within the window also exits.
     */
    static Boolean exitPending = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // First call shows a hint; a second call within 3 seconds kills the process.
    public void exitApp() {
        if (!exitPending) {
        	exitPending = true;
        	new CustomToast(getActivity()).showNoDataMessage();
        	Timer timer = new Timer();
        	timer.schedule(new ExitResetTask(this), 3000);
        }else{
			getActivity().finish();
			// finish alone would leave the process running; killProcess ends it at once.
			android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

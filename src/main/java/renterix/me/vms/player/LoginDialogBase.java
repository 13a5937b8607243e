/*
 * Base for screens that follow login progress. update stores the status and, while actions are
 * enabled, passes it to LoginStatusRunnable on the UI thread, which drives the progress dialog and
 * the toasts. registerLoginObserver and unregisterLoginObserver add and remove this object on the
 * shared login subject, so they must be called in pairs. Dismissing the dialog while the status is
 * still 0 sends a cancel action to the login service.
 */
package renterix.me.vms.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import org.selvevel.usercenter.LoginService;
import org.selvevel.usercenter.LoginSubjectImpl;
import org.selvevel.usercenter.Observer;

import renterix.me.vms.dialog.BackPressDialog;

public abstract class LoginDialogBase extends ActionBarController implements
        Observer, DialogInterface.OnDismissListener {

    protected int loginStatus;

    BackPressDialog progressDialog;

    public LoginDialogBase(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public void registerLoginObserver() {
        LoginSubjectImpl.getInstance().rigisterObserver(this);
    }

    public void unregisterLoginObserver() {
        LoginSubjectImpl.getInstance().removeObserver(this);
    }

    protected void cancelLogin() {
        Intent intent = new Intent(activity, LoginService.class);
        intent.setAction("action_cancel");
        activity.startService(intent);
    }

    public final void showProgress(String message) {
        if (activity != null && !activity.isFinishing()) {
            // The dialog is created once and then reused, so later calls keep the message from the
            // first call.
            if (progressDialog == null) {
                progressDialog = new BackPressDialog(activity, message);
            }

            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog != null && activity != null
                && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    protected abstract void onLoginError();

    protected abstract void onLoggedIn();

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only status 0, the status that shows the progress dialog, cancels the login. A dismiss
        // after any other status leaves the login alone.
        if (loginStatus == 0) {
            cancelLogin();
        }
    }

    @Override
    public void update(int loginStatus) {

        // The status is stored even when actions are disabled, so onDismiss always compares
        // against the latest value.
        this.loginStatus = loginStatus;

        if (actionsEnabled) {
            runOnUi(new LoginStatusRunnable(this, loginStatus));
        }
    }

}

/*
 * Applies one login status code to the owner. Code 0 shows the progress dialog and makes the owner
 * its dismiss listener. Code 1 hides the dialog and calls onLoggedIn. Codes 2 to 6 hide it and
 * show an error toast, with 4 also calling onLoginError. Code 8 only hides it, and any other code
 * does nothing.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;

final class LoginStatusRunnable implements Runnable{

    final LoginDialogBase owner;
    
    final int code;
    
    LoginStatusRunnable(final LoginDialogBase loginDialog, final int status) {
        owner = loginDialog;
        code = status;
    }
    
    @Override
    public final void run() {
        switch (code) {
        case 0:
            owner.showProgress(owner.activity
                    .getString(R.string.login_progress));
            // The dialog is still null if the activity was already finishing when showProgress
            // ran.
            if (owner.progressDialog != null) {
                owner.progressDialog.setOnDismissListener(owner);
            }
            break;
        case 1:
            owner.hideProgress();
            owner.onLoggedIn();
            break;
        case 2:
            owner.hideProgress();
            owner.showToast(R.string.err_user_not_exist);
            break;
        case 3:
            owner.hideProgress();
            owner.showToast(R.string.err_password_error);
            break;
        case 4:
            owner.hideProgress();
            owner.showToast(R.string.err_login_fail);
            owner.onLoginError();
            break;
        case 5:
            owner.hideProgress();
            owner.showToast(R.string.login_parameter_error);
            break;
        case 6:
            owner.hideProgress();
            owner.showToast(R.string.login_exception);
            break;
        case 8:
            owner.hideProgress();
            break;
        default:
            break;
        }
    }
}

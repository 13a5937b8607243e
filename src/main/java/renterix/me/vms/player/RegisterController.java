/*
 * Drives the register screen around a bound LoginService: init registers the login observer and
 * binds the service, and release undoes both. A tap on the register button sends the form while a
 * progress dialog shows. The service's states come back through update, which routes them to
 * onRegisterState until an account exists and to LoginDialogBase afterwards. On success the same
 * username and password go to the service as a login intent, and onLoggedIn opens the server list
 * or just closes the activity. Back, or dismissing the progress dialog, cancels a registration in
 * flight.
 */
package renterix.me.vms.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Locale;

import org.selvevel.usercenter.LoginService;

import renterix.me.vms.R;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.view.LoginInputView;

/**
 * Register form controller: hands the form to the bound LoginService, shows what the register
 * checks answer and, once the account is made, logs in with it through the service's login
 * action; the login answer then goes the way LoginDialogBase routes it.
 */
public final class RegisterController extends LoginDialogBase implements View.OnClickListener {
    /**
     * Set by setType; 1 makes a successful login open the server list before finishing.
     */
    private int type;
    /**
     * Null until the binding connects and again after a disconnect; onClick and handleBack do
     * nothing while it is null.
     */
    private LoginService loginService;
    private LoginInputView usernameInput;
    private LoginInputView emailInput;
    private LoginInputView passwordInput;
    private LoginInputView confirmInput;
    private CheckBox chinaCheckBox;
    /**
     * registering is true from the tap until the first register state or a cancel, and it blocks a
     * second submission. registered stays true once an account is made and sends later states down
     * the login path.
     */
    private boolean registering;
    private boolean registered;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            loginService = ((LoginService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            loginService = null;
        }
    };

    public RegisterController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public void init() {
        registerLoginObserver();
        activity.bindService(new Intent(activity, LoginService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void bindViews(View view) {
        usernameInput = (LoginInputView) view.findViewById(R.id.register_username_input);
        emailInput = (LoginInputView) view.findViewById(R.id.register_email_input);
        passwordInput = (LoginInputView) view.findViewById(R.id.register_password_input);
        confirmInput = (LoginInputView) view.findViewById(R.id.register_confirm_input);
        chinaCheckBox = (CheckBox) view.findViewById(R.id.register_check_china);
        ((Button) view.findViewById(R.id.register_btn)).setOnClickListener(this);
        usernameInput.setHint(R.string.register_username_hint);
        usernameInput.setImgRes(R.drawable.login_account, R.drawable.login_account_sel);
        emailInput.setHint(R.string.register_email_hint);
        emailInput.setImgRes(R.drawable.login_account, R.drawable.login_account_sel);
        passwordInput.setHint(R.string.login_password_hint);
        passwordInput.setImgRes(R.drawable.login_password, R.drawable.login_password_sel);
        passwordInput.setPasswordInputType();
        confirmInput.setHint(R.string.register_again_password);
        confirmInput.setImgRes(R.drawable.login_password, R.drawable.login_password_sel);
        confirmInput.setPasswordInputType();
        Locale locale = activity.getResources().getConfiguration().locale;
        // The region box starts checked only when the locale is exactly language zh with country
        // CN.
        chinaCheckBox.setChecked("zh_CN".equals(locale.getLanguage() + "_" + locale.getCountry()));
    }

    public void resume() {
        enableActions();
    }

    public void pause() {
        disableActions();
    }

    public void stop() {
        hideProgress();
    }

    public void release() {
        unregisterLoginObserver();
        // Must be paired with init: unbindService throws for a connection that was never bound.
        activity.unbindService(connection);
    }

    /** Back while the account is being made cancels the registration. */
    public boolean handleBack() {
        if (registering && loginService != null) {
            loginService.cancelRegister();
            registering = false;
            hideProgress();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (loginService == null || registering) {
            return;
        }
        registering = true;
        showProgress(activity.getString(R.string.registering));
        // Dismissing the progress dialog now reaches onDismiss, so closing it while registering
        // cancels the request.
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(this);
        }
        // The fields go to the service untrimmed; its checks answer later as a state through
        // update.
        loginService.register(usernameInput.getText(), emailInput.getText(), passwordInput.getText(),
                confirmInput.getText(), chinaCheckBox.isChecked());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no registration pending and no account made, a dismiss does nothing.
        if (registering) {
            handleBack();
        } else if (registered) {
            super.onDismiss(dialog);
        }
    }

    /** Before the account is made the states are register states, after it login states. */
    @Override
    public void update(final int state) {
        if (registered) {
            super.update(state);
        } else if (actionsEnabled) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    onRegisterState(state);
                }
            });
        }
    }

    final void onRegisterState(int state) {
        // States that arrive after a cancel, or a second state, are ignored because registering is
        // already false.
        if (!registering) {
            return;
        }
        registering = false;
        if (state == LoginService.REGISTER_SUCESS) {
            // The progress dialog stays up on success and now covers the login, whose answer
            // reaches LoginDialogBase because registered is set.
            registered = true;
            showToast(R.string.register_success);
            Intent intent = new Intent(activity, LoginService.class);
            intent.setAction(LoginService.ACTION_LOGING);
            // Username and password are trimmed for the login, unlike in the register call.
            intent.putExtra(LoginService.USERNAME_DATA, usernameInput.getText().trim());
            intent.putExtra(LoginService.PASSWARD_DATA, passwordInput.getText().trim());
            intent.putExtra(LoginService.CHINA_DATA, chinaCheckBox.isChecked());
            activity.startService(intent);
            return;
        }
        // Any failure hides the progress and shows a message, and the form stays filled for
        // another try.
        hideProgress();
        showToast(errorText(state));
    }

    private static int errorText(int state) {
        switch (state) {
            case LoginService.REGISTER_ERROR_USERNAME_NULL:
                return R.string.user_name_is_null;
            case LoginService.REGISTER_ERROR_USERNAME_LENGTH_FAIL:
                return R.string.username_format_tip;
            case LoginService.REGISTER_ERROR_USERNAME_MATCH_FAIL:
                return R.string.register_username_match_error;
            case LoginService.REGISTER_ERROR_EMAIL_NULL:
                return R.string.please_input_email;
            case LoginService.REGISTER_ERROR_EMAIL_MATCH_FAIL:
            case LoginService.REGISTER_ERROR_FOMART_FAIL:
                return R.string.register_email_match_error;
            case LoginService.REGISTER_ERROR_PASSWORD_NULL:
                return R.string.password_is_null;
            case LoginService.REGISTER_ERROR_PASSWORD_LENGTH_FAIL:
                return R.string.register_password_length_error;
            case LoginService.REGISTER_ERROR_PASSWORD_MATCH_FAIL:
                return R.string.register_password_again_error;
            case LoginService.REGISTER_ERROR_USERNAME_EXIST:
                return R.string.register_username_exist_error;
            case LoginService.REGISTER_ERROR_EMAIL_EXIST:
                return R.string.register_email_exist_error;
            // Every state not listed, including unknown ones, is shown as a network failure.
            default:
                return R.string.network_error_register_failed;
        }
    }

    @Override
    protected void onLoginError() {
    }

    @Override
    public void onError(Exception e, String method) {
    }

    /** Opened from the welcome screen (type 1) the next step is the server list; else it closes. */
    @Override
    protected void onLoggedIn() {
        if (type == 1) {
            Intent intent = new Intent(activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", ServerListFragment.class.getName());
            activity.startActivity(intent);
        }
        // The activity always finishes, whether or not the server list was started first.
        activity.finish();
    }
}

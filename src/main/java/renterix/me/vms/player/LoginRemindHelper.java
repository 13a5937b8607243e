/*
 * Drives a login screen: initViews binds the username and password inputs and the buttons, onClick
 * turns each button into an Intent (to LoginService to log in, to a browser to reset the password,
 * or to FragmentManagerActivity to register or choose a server), and onLoggedIn decides where the
 * screen goes after a successful login. The int mode is state shared by initViews and onLoggedIn,
 * so setMode must be called before initViews for the server-list link to be bound and hidden
 * correctly. cancelLogin sends a second action to the same service to stop a running login.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import org.selvevel.usercenter.LoginService;

import renterix.me.vms.R;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.RegisterFragment;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.view.LoginInputView;

public final class LoginRemindHelper extends LoginDialogBase implements View.OnClickListener {
    /**
     * Selects behaviour: modes 0, 2 and 3 bind the server-list link, hidden in 2 and 3. After
     * login, mode 1 just finishes, 2 and 3 return result code 2, and any other value opens the
     * server list. Stays 0 unless setMode is called.
     */
    private int mode;
    private LoginInputView usernameInput;
    private LoginInputView passwordInput;
    private Button loginButton;
    private Button registerButton;
    private TextView serverListView;
    private TextView resetPasswordView;
    private CheckBox chinaCheckBox;

    public LoginRemindHelper(FragmentActivity fragmentActivity, Handler handler) {
        super(fragmentActivity, handler);
    }

    /**
     * Finds the views in the inflated layout and makes this object the click listener of each
     * button. Reads mode, so setMode has to come first.
     */
    public final void initViews(View view) {
        // touching outside the inputs hides the soft keyboard
        ((LinearLayout) view.findViewById(R.id.layout_login)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the layout still handles it
                // after the keyboard is hidden.
                return false;
            }
        });
        // The scroll view may be missing from the layout, so its listener is only set when it is
        // found; it hides the keyboard the same way.
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.login_layout);
        if (scrollView != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return false;
                }
            });
        }
        this.usernameInput = (LoginInputView) view.findViewById(R.id.login_account_input);
        this.passwordInput = (LoginInputView) view.findViewById(R.id.login_password_input);
        this.loginButton = (Button) view.findViewById(R.id.login_login_btn);
        this.registerButton = (Button) view.findViewById(R.id.register_btn);
        // The register button is hidden but keeps its space in the layout, and its click listener
        // is still attached below.
        this.registerButton.setVisibility(View.INVISIBLE);
        this.resetPasswordView = (TextView) view.findViewById(R.id.reset_password_btn);
        this.chinaCheckBox = (CheckBox) view.findViewById(R.id.login_check_china);
        ImageView iconView = (ImageView) view.findViewById(R.id.login_icon);
        this.loginButton.setOnClickListener(this);
        if (this.registerButton != null) {
            this.registerButton.setOnClickListener(this);
        }
        if (this.resetPasswordView != null) {
            this.resetPasswordView.setOnClickListener(this);
        }
        // The server-list link is looked up only for modes 0, 2 and 3; in modes 2 and 3 it and the
        // icon are removed from the layout while the click listener stays attached.
        if (this.mode == 0 || this.mode == 2 || this.mode == 3) {
            this.serverListView = (TextView) view.findViewById(R.id.select_server_btn);
            this.serverListView.setOnClickListener(this);
            if (this.mode == 2 || this.mode == 3) {
                this.serverListView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }
        }
        this.usernameInput.setHint(R.string.login_account_hint);
        this.usernameInput.setImgRes(R.drawable.login_account, R.drawable.login_account_sel);
        this.passwordInput.setHint(R.string.login_password_hint);
        this.passwordInput.setImgRes(R.drawable.login_password, R.drawable.login_password_sel);
        this.passwordInput.setPasswordInputType();
        CheckBox checkBox = this.chinaCheckBox;
        // Pre-checks the box only for a zh_CN locale: language "zh" and country "CN" join to
        // "zh_CN", while "zh" with "TW" gives "zh_TW" and leaves it unchecked.
        java.util.Locale locale = this.activity.getResources().getConfiguration().locale;
        checkBox.setChecked("zh_CN".equals(locale.getLanguage() + "_" + locale.getCountry()));
    }

    /**
     * Must run before initViews and before a login completes, since both read mode.
     */
    public final void setMode(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Sends the current text of both inputs and the checkbox state to LoginService under
            // the "action_login" action; nothing is validated here, so empty fields are passed on
            // as they are.
            case R.id.login_login_btn:
                String username = this.usernameInput.getText();
                String password = this.passwordInput.getText();
                boolean isChecked = this.chinaCheckBox.isChecked();
                intent = new Intent(this.activity, LoginService.class);
                intent.setAction("action_login");
                intent.putExtra("username_data", username);
                intent.putExtra("passward_data", password);
                intent.putExtra("china_data", isChecked);
                this.activity.startService(intent);
                return;
            case R.id.reset_password_btn:
                // The checkbox state picks which of two reset-password pages is opened in a
                // browser.
                String str = this.chinaCheckBox.isChecked() ? "https://www.account-cn.example/uc/account/resetpw" : "https://www.account.example/uc/account/resetpw";
                try {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(str));
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // Any failure to start the viewer, such as no app handling the link, is
                    // ignored and nothing is shown.
                    return;
                }
            case R.id.register_btn:
                intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", RegisterFragment.class.getName());
                this.activity.startActivity(intent);
                return;
            // Unlike the register button, choosing a server finishes this activity after opening
            // the server list.
            case R.id.select_server_btn:
                intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", ServerListFragment.class.getName());
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onLoginError() {
    }

    @Override
    public final void onError(final Exception exception, final String str) {
    }

    /**
     * Asks LoginService, through the "action_cancel" action, to stop the login started by the
     * login button.
     */
    @Override
    public final void cancelLogin() {
        Intent intent = new Intent(this.activity, LoginService.class);
        intent.setAction("action_cancel");
        this.activity.startService(intent);
    }

    /**
     * Runs once a login succeeds; the branch taken depends only on mode as set through setMode.
     */
    @Override
    protected final void onLoggedIn() {
        if (this.mode == 1) {
            this.activity.finish();
        } else if (this.mode == 2 || this.mode == 3) {
            // Returns result code 2 with an empty Intent to whichever activity started this one
            // for a result, then closes.
            this.activity.setResult(2, new Intent());
            this.activity.finish();
        } else {
            Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", ServerListFragment.class.getName());
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    @Override
    public final void registerLoginObserver() {
        super.registerLoginObserver();
    }

    @Override
    public final void enableActions() {
        super.enableActions();
    }

    @Override
    public final void disableActions() {
        super.disableActions();
    }

    public static void stop() {
    }

    @Override
    public final void unregisterLoginObserver() {
        super.unregisterLoginObserver();
    }
}

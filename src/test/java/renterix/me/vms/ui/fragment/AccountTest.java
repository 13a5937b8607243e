package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.LoginService;

import renterix.me.vms.R;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

/** Job 5: register, log in, log out on the login and register screens, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginService service;

    private Activity open(Class<?> fragment, int type) {
        Intent intent = new Intent(app, FragmentManagerActivity.class)
                .putExtra("fragment_name", fragment.getName()).putExtra("type_key", type);
        Activity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).setText(text);
    }

    /** Runs the intents the screens sent to LoginService, and the answers, until all is quiet. */
    private void settle() {
        Intent intent;
        do {
            ShadowLooper.idleMainLooper();
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(intent, 0, 0);
            }
            ShadowLooper.idleMainLooper();
        } while (shadowOf(app).peekNextStartedService() != null);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    private Activity login(String name, String password) {
        Activity activity = open(LoginRemindFragment.class, 3);
        type(activity, R.id.login_account_input, name);
        type(activity, R.id.login_password_input, password);
        activity.findViewById(R.id.login_login_btn).performClick();
        settle();
        return activity;
    }

    @Test
    public void registerLogOutAndLogInAgain() {
        service = Robolectric.buildService(LoginService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                service.onBind(null));

        Activity register = open(RegisterFragment.class, 0);
        register.findViewById(R.id.register_btn).performClick();
        settle();
        assertEquals(app.getString(R.string.user_name_is_null), toast());
        assertNull(JNIRenterixUtils.getCurrentUserInfo());

        type(register, R.id.register_username_input, "alice_1");
        type(register, R.id.register_email_input, "alice@example.org");
        type(register, R.id.register_password_input, "secret123");
        type(register, R.id.register_confirm_input, "secret123");
        register.findViewById(R.id.register_btn).performClick();
        settle();
        assertTrue(register.isFinishing());
        assertEquals(LoginService.LOGIN_SUCESS, service.loginState);
        assertEquals("alice_1", JNIRenterixUtils.getCurrentUserInfo().username);
        assertTrue(JNIRenterixUtils.getCurrentUserInfo().isOnline);

        service.onStartCommand(new Intent(LoginService.ACTION_LOGOUT), 0, 0);
        assertFalse(JNIRenterixUtils.getCurrentUserInfo().isOnline);

        Activity wrong = login("alice_1", "wrong-password");
        assertFalse(wrong.isFinishing());
        assertEquals(app.getString(R.string.err_login_fail), toast());
        assertFalse(JNIRenterixUtils.getCurrentUserInfo().isOnline);

        Activity again = login("alice_1", "secret123");
        assertTrue(again.isFinishing());
        assertEquals(2, shadowOf(again).getResultCode());
        assertTrue(JNIRenterixUtils.getCurrentUserInfo().isOnline);
    }
}

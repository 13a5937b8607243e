/*
 * Drives the main screen's left menu against a VmsServer, running LoginService by hand: settle
 * passes each recorded start-service intent to onStartCommand until none are queued. The single
 * test is ordered, and each step depends on the state the one before left: empty registration,
 * full registration, log out, wrong password, correct login. userArea joins the menu's visible
 * texts with '|', so logged out it reads the login and register strings and logged in the user
 * name. next, tap, login and settle all idle the looper, so the screen is current at each
 * assertion.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.LoginService;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import vmsserver.VmsServer;

/**
 * From the main screen's left menu, against the sign-in stand-in: register, shown logged in,
 * log out, a wrong password, log in again; an empty user name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Taken from Robolectric's runtime when each test instance is created; service intents and
     * string lookups go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginService service;
    private VmsServer server;
    private MainActivity main;

    @After
    public void stop() throws Exception {
        // Stops StandIn's heartbeat, releases the loaders, then stops the server the test started.
        StandIn.stopHeartbeat();
        LoaderFactory.release();
        server.stop();
    }

    /** Starts the screen the main screen asked for, as the system would. */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is always built as FragmentManagerActivity. Idling afterwards lets the screen
        // finish its posted setup before it is used.
        Activity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Each input id is a group whose second child is the EditText that receives the text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).setText(text);
    }

    /** Runs the intents the screens sent to LoginService, and the answers, until all is quiet. */
    private void settle() {
        Intent intent;
        // Handling an intent can queue further service starts, directly or through posted tasks.
        // The loop repeats until a looper pass leaves none queued.
        do {
            ShadowLooper.idleMainLooper();
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Flags and start id are passed as 0, and intents are handled in the order they
                // were started.
                service.onStartCommand(intent, 0, 0);
            }
            ShadowLooper.idleMainLooper();
        } while (shadowOf(app).peekNextStartedService() != null);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The texts the menu's user area shows. */
    private String userArea() {
        ViewGroup area = (ViewGroup) main.findViewById(R.id.menu_userinfo);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < area.getChildCount(); i++) {
            View child = area.getChildAt(i);
            // Only visible TextView children count, each followed by '|'. With name and password
            // shown, this reads name|password|.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                shown.append(((TextView) child).getText()).append('|');
            }
        }
        return shown.toString();
    }

    /** Taps the user area's entry that reads the given text. */
    private void tap(String text) {
        ViewGroup area = (ViewGroup) main.findViewById(R.id.menu_userinfo);
        for (int i = 0; i < area.getChildCount(); i++) {
            View child = area.getChildAt(i);
            // Every child with that text is clicked, not only the first.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private Activity login(String name, String password) {
        tap(app.getString(R.string.login));
        Activity activity = next(main);
        type(activity, R.id.login_account_input, name);
        type(activity, R.id.login_password_input, password);
        activity.findViewById(R.id.login_login_btn).performClick();
        settle();
        return activity;
    }

    @Test
    public void registerLogOutAndLogInAgainFromTheMenu() throws Exception {
        // Port 0 lets the server pick a free port, which is handed to StandIn.useServer.
        server = VmsServer.start(new File("stubs/server/sample"), 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        // The same service instance is bound for the menu and fed intents by settle, so both paths
        // share its state.
        service = Robolectric.buildService(LoginService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
                service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the left menu.
        main.findViewById(R.id.back_title_button).performClick();
        ShadowLooper.idleMainLooper();
        // The logged-out menu shows exactly the login and register texts, in that order.
        String loggedOut = app.getString(R.string.login) + "|" + app.getString(R.string.registe) + "|";
        assertEquals(loggedOut, userArea());

        tap(app.getString(R.string.registe));
        Activity register = next(main);
        // Submitting with no name keeps the screen open, shows user_name_is_null and leaves the
        // menu logged out.
        register.findViewById(R.id.register_btn).performClick();
        settle();
        assertEquals(app.getString(R.string.user_name_is_null), toast());
        assertEquals(loggedOut, userArea());

        type(register, R.id.register_username_input, "alice_1");
        type(register, R.id.register_email_input, "alice@example.org");
        type(register, R.id.register_password_input, "secret123");
        type(register, R.id.register_confirm_input, "secret123");
        register.findViewById(R.id.register_btn).performClick();
        settle();
        // A valid registration closes the screen and logs in: the menu shows only the name, and
        // the logout button becomes visible.
        assertTrue(register.isFinishing());
        assertEquals("alice_1|", userArea());
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout_button).getVisibility());

        main.findViewById(R.id.logout_button).performClick();
        settle();
        // Logging out is checked both in JNIRenterixUtils' current user and in the menu.
        assertFalse(JNIRenterixUtils.getCurrentUserInfo().isOnline);
        assertEquals(loggedOut, userArea());
        assertEquals(View.GONE, main.findViewById(R.id.logout_button).getVisibility());

        Activity wrong = login("alice_1", "wrong-password");
        assertFalse(wrong.isFinishing());
        assertEquals(app.getString(R.string.err_login_fail), toast());
        assertEquals(loggedOut, userArea());
        // The failed login screen stays open, so it is finished by hand before the next login
        // opens another.
        wrong.finish();

        Activity again = login("alice_1", "secret123");
        // Correct credentials close the login screen and restore the logged-in menu.
        assertTrue(again.isFinishing());
        assertEquals("alice_1|", userArea());
    }
}

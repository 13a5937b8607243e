package renterix.me.vms;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.selvevel.usercenter.LoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.PreferencesStore;

import vmsserver.VmsServer;

/**
 * The start command: {@code mvn -q test -Dtest=AppLauncher}. Not part of the normal test run (its name
 * does not match surefire's includes). Launches the activity that the manifest marks MAIN/LAUNCHER under
 * Robolectric, prints the visible views (class, id name, text) and writes target/launch.png.
 * The media-server stand-in runs in-process on loopback; the native stand-ins find it through the
 * system properties vms.server.host and vms.server.port.
 * Options: -Dlaunch.saved=true (a start after the stand-in server was chosen: the main screen),
 * -Dlaunch.png=FILE, -Dlaunch.qualifiers=w411dp-h891dp-xhdpi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Port 0 takes a free port; the sample folder path is resolved against the working
        // directory.
        VmsServer server = VmsServer.start(new File("stubs/server/sample"), 0);
        System.setProperty("vms.server.host", "127.0.0.1");
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        String qualifiers = System.getProperty("launch.qualifiers", "w411dp-h891dp-xhdpi");
        // Qualifiers set here apply to the activities built afterwards.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("The manifest names no MAIN/LAUNCHER activity");
        }
        // If several activities match, the first one resolved is launched.
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> cls;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The launcher activity " + name + " is not in the build yet");
        }
        // The host's part: Robolectric's networks have no type name (a device names its Wi-Fi "WIFI"),
        // and it runs no bound service by itself (the main screen's menu binds LoginService).
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Every network the manager reports gets the type name, not just the first one.
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                LoginService.class), Robolectric.buildService(LoginService.class).create().get().onBind(null));
        if (Boolean.getBoolean("launch.saved")) {
            // A start after the stand-in server was chosen, saved as the app saves it.
            NetworkShare share = ProviderFactory.getMovieProvider(app).addBookmark(new NetworkShare(null,
                    "VMS", null, null, "127.0.0.1", server.getPort(), null, "SelveVel", null, null, 0,
                    "VMS", null, null));
            ServerManager.saveLastServerId(app, share.getShareId());
            PreferencesStore.putBoolean("start_app", false);
        }
        // setup() runs the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(app, name)).setup().get();
        Activity shown = activity;
        Intent next = null;
        // Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time, about 5 s of wall time and
        // 10 s of looper time. The loop stops at the first activity the launcher starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // Only an intent naming an explicit component is followed; otherwise the launcher activity
        // itself is shown.
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            shown = Robolectric.buildActivity(nextCls, next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("Launched " + name + ", which started " + nextCls.getName());
        } else {
            System.out.println("Launched " + name);
        }
        View root = shown.getWindow().getDecorView();
        dump(root, 0);

        // The decor view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        // getParentFile is null for a bare file name, and then there is no folder to create.
        if (png.getParentFile() != null) {
            png.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(png);
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, int depth) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Two spaces per level of depth.
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            String id;
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // An id without a resource entry throws Resources.NotFoundException, a
                // RuntimeException, so it is printed as 8-digit hex instead.
                id = String.format("0x%08x", v.getId());
            }
            sb.append(" id=").append(id);
        }
        // Subclasses such as Button and EditText are TextViews too, so their text is printed as
        // well.
        if (v instanceof TextView) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}

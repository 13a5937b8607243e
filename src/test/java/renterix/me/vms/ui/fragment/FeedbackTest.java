/*
 * Drives the feedback and about screens through FragmentManagerActivity, which is told which
 * fragment to show by the "fragment_name" extra. Each test builds the activity with open, then
 * clicks views and reads back toasts, texts or files the screen wrote to the app cache. The
 * sending test starts a local VmsServer on a free port, registers it with the ServerManager
 * singleton and makes every network report WIFI before it opens the screen, so the send path can
 * reach the server. The server is stopped in finally whether the asserts pass or not.
 */
package renterix.me.vms.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import vmsserver.VmsServer;

/** Feedback with the log package, and the about page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Builds the activity through setup (create, start, resume), then drains the main looper once,
     * so work the fragment posts while it is created has run before the caller reads any view.
     */
    private static Activity open(Class<?> fragment) {
        Activity activity = Robolectric.buildActivity(FragmentManagerActivity.class,
                new Intent().putExtra("fragment_name", fragment.getName())).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void emptyMessageWithoutLogsIsRefused() {
        Activity feedback = open(FeedbackFragment.class);
        // Send-all is picked and the content box is left empty, which is the combination expected
        // to be refused with a toast.
        feedback.findViewById(R.id.rel_send_all).performClick();
        feedback.findViewById(R.id.btn_search).performClick();
        // The app's toasts carry a custom view, so the message is read from its toast_msg TextView
        // rather than from the toast itself.
        assertEquals(feedback.getString(R.string.empty_feedbackcontent),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());
    }

    @Test
    public void messageIsSentWithTheServerLogPackage() throws Exception {
        // Port 0 lets the server take any free port, read back later through getPort.
        VmsServer server = VmsServer.start(new File("stubs/server/sample"), 0);
        try {
            // a connected Wi-Fi network: the managers refuse to call the server without one
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Sets the private mTypeName of every NetworkInfo by reflection, so any check on the
            // type name sees a Wi-Fi connection.
            for (NetworkInfo info : cm.getAllNetworkInfo()) {
                ReflectionHelpers.setField(info, "mTypeName", "WIFI");
            }
            ServerManager.getInstance().setServer(new NetworkShare(null, "VMS", null, null, "127.0.0.1",
                    server.getPort(), null, "SelveVel", null, null, 0, "VMS", null, null));
            Activity feedback = open(FeedbackFragment.class);
            ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("subtitles drift");
            feedback.findViewById(R.id.btn_search).performClick();
            // The log zip is looked for under the app cache's /Log folder.
            File logDir = StoragePaths.getAppCacheDir(feedback, "/Log");
            // Sending runs off the main thread. The loop sleeps 20 ms and drains the looper up to
            // 200 times (about 4 s) until the fragment finishes its activity, which marks a
            // completed send.
            for (int i = 0; i < 200 && !feedback.isFinishing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("sent and closed", feedback.isFinishing());
            File zip = null;
            // Any .zip in the folder is taken, and the last one listed wins, so the check expects
            // a single zip there.
            for (File f : logDir.listFiles()) {
                if (f.getName().endsWith(".zip")) {
                    zip = f;
                }
            }
            assertNotNull(zip);
            ZipFile report = new ZipFile(zip);
            List<String> names = new ArrayList<String>();
            for (Enumeration<? extends ZipEntry> e = report.entries(); e.hasMoreElements(); ) {
                names.add(e.nextElement().getName());
            }
            // The \A delimiter makes Scanner return the whole entry as one token, so contains sees
            // the full report text.
            assertTrue(new java.util.Scanner(report.getInputStream(report.getEntry("report.txt")), "UTF-8")
                    .useDelimiter("\\A").next().contains("subtitles drift"));
            // Two or more entries means report.txt plus at least one file from the server's log
            // package.
            assertTrue("the server's log package goes with it: " + names, names.size() >= 2);
            report.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = open(AboutFragment.class);
        // Compared with a fixed string, so this depends on the version name the build gives the
        // app.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}

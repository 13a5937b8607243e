/*
 * Opens SelectBackUpPathFragment pointed at a local port with nothing listening, then reports an
 * IOException to the fragment's BackupDirectoryPicker under the lookup name "getVmsDisk". Once the
 * main looper runs, the retry view with the offline title must replace the folder list.
 */
package renterix.me.vms.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SelectBackUpPathFragment;

/**
 * The presenter base's error path: an error reported under a lookup's name reaches the presenter's onError
 * on its handler, and a failed disk lookup swaps the folder list for the retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterErrorTest {

    @Test
    public void unansweredDiskLookupShowsTheRetryView() throws Exception {
        StandIn.connectWifi();
        // Binding to port 0 takes a free port, and closing the socket at once leaves that port
        // with nothing listening.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentManagerActivity.class)
                .putExtra("fragment_name", SelectBackUpPathFragment.class.getName())
                .putExtra("ext_data_ip", "127.0.0.1").putExtra("ext_data_port", port);
        FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class, intent)
                .setup().get();
        View action = activity.findViewById(R.id.action_layout);
        // The retry layout is hidden until an error arrives.
        assertEquals(View.GONE, action.getVisibility());
        // The picker's client gives an unanswered lookup back as no result, so the error comes in by name.
        BackupDirectoryPicker picker = ReflectionHelpers.getField(activity.getSupportFragmentManager()
                .findFragmentById(R.id.content), "controller");
        // The error is reported directly under the lookup's name, which is what chooses the retry
        // view.
        picker.handleError(new IOException("no answer"), "getVmsDisk");
        // The error reaches the screen through the presenter's handler, so the looper must run
        // before the views change.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, action.getVisibility());
        // The folder list is hidden while the retry view shows, and the retry view's title is the
        // offline string.
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        assertEquals(activity.getString(R.string.bumper_offline_title),
                ((TextView) activity.findViewById(R.id.action_title_text)).getText().toString());
    }
}

/*
 * Plays a movie through the player screen against a VmsServer that serves a temporary folder
 * holding one zero-filled .mp4. Setup points the app at that server both through StandIn.useServer
 * and through the vms.server.port property, and sets vms.player.byterate; teardown clears both
 * properties and releases LoaderFactory. Tests open VideoPlayActivity through StandIn.play, let
 * time run through StandIn.pass, and read the on-screen time, the VideoView's playing state and
 * its external subtitle paths. Each test destroys its player before it ends.
 */
package renterix.me.vms.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.selvevel.lib.view.VideoView;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.StandIn;
import renterix.me.vms.dialog.VideoSettingDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.ui.activity.NetWorkSubtitleActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import vmsserver.VmsServer;

/**
 * Against the media-server stand-in and the player stand-in: a movie opened as the movie
 * list's play does plays with its title and a running time, pauses, resumes and seeks from the
 * control bar, and played again after leaving starts where it was left; a failing play URL shows
 * the link error. In the player, a downloaded subtitle and each subtitle beside the movie play.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    private File media;
    private VmsServer server;

    @Before
    public void start() throws Exception {
        // The app's crash handler ends the VM: a heartbeat thread an earlier test left must not do so here.
        Thread.setDefaultUncaughtExceptionHandler(null);
        media = Files.createTempDirectory("play").toFile();
        // 100000 bytes at the byterate set below is 100000 / 1000 = 100 s.
        Files.write(new File(media, "Some Movie (2010).mp4").toPath(), new byte[100000]);
        System.setProperty("vms.player.byterate", "1000"); // 100 s of movie
        // Port 0 lets the server pick a free port, which is then given to the app in both places
        // below.
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
    }

    @After
    public void stop() {
        LoaderFactory.release();
        System.clearProperty("vms.server.port");
        System.clearProperty("vms.player.byterate");
        server.stop();
    }

    /** Opens the player on the file as MovieListFragment's play does, once its surface is there. */
    static ActivityController<VideoPlayActivity> play(String file, String title) throws InterruptedException {
        return StandIn.play(file, title, 2);
    }

    static VideoView surface(Activity activity) {
        return (VideoView) activity.findViewById(R.id.media_view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void pass(long ms) throws InterruptedException {
        StandIn.pass(ms);
    }

    /**
     * Lets the player run, for three seconds at most, until its on-screen time matches the pattern;
     * says whether it does. That time is set once a second on the looper's clock from a position
     * that moves on the wall clock, so a fixed wait can read it a tick early.
     */
    static boolean timeReaches(Activity activity, String pattern) throws InterruptedException {
        // At most 30 steps of 100 ms, about 3 s; the last line reads the text again so a match on
        // the final step counts.
        for (int i = 0; i < 30 && !text(activity, R.id.player_osd_current_time).matches(pattern); i++) {
            pass(100);
        }
        return text(activity, R.id.player_osd_current_time).matches(pattern);
    }

    @Test
    public void moviePlaysPausesSeeksAndResumesWhereLeft() throws Exception {
        String file = new File(media, "Some Movie (2010).mp4").getPath();
        ActivityController<VideoPlayActivity> player = play(file, "Some Movie");
        VideoPlayActivity activity = player.get();
        assertEquals("Some Movie", text(activity, R.id.title_name));
        // The battery level beside the title leaves the settings button on the screen.
        View info = activity.findViewById(R.id.info);
        // The info view's right edge lies within its parent's width.
        assertTrue(info.getRight() <= ((View) info.getParent()).getWidth());
        // A time from 0:01 to 0:09 shows that playback has started and moved past zero.
        assertTrue(timeReaches(activity, "0:0[1-9]"));

        // The same button toggles: the first click pauses and the second resumes.
        activity.findViewById(R.id.btn_play).performClick();
        assertFalse(surface(activity).isPlaying());
        activity.findViewById(R.id.btn_play).performClick();
        assertTrue(surface(activity).isPlaying());

        SeekBar bar = (SeekBar) activity.findViewById(R.id.progress_playing);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 500, set between start and stop of tracking, must bring the time to 50 to 59 s
        // of the 100 s movie.
        bar.setProgress(500);
        drag.onStopTrackingTouch(bar);
        assertTrue(timeReaches(activity, "0:5\\d"));

        // Back finishes the screen, and the controller then runs pause, stop and destroy before
        // the movie is opened again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        player.pause().stop().destroy();
        // Reopened, the same file resumes at 0:5x rather than at 0:00.
        player = play(file, "Some Movie");
        assertTrue(timeReaches(player.get(), "0:5\\d"));
        // Left playing, its end would stop a channel of the server a later test plays from.
        player.pause().stop().destroy();
    }

    /** A movie gone from the server since its scan: its play URL fails, and the player says so. */
    @Test
    public void urlThatFailsShowsError() throws Exception {
        File file = new File(media, "Some Movie (2010).mp4");
        // The server was started while the file existed, and the delete must succeed for the play
        // URL to fail.
        assertTrue(file.delete());
        VideoPlayActivity activity = play(file.getPath(), "Some Movie").get();
        assertTrue(activity.findViewById(R.id.error_text).isShown());
        assertEquals(activity.getString(R.string.testlink_error), text(activity, R.id.error_text));
    }

    /**
     * In the player, a subtitle downloaded from the subtitle tab plays; each subtitle the
     * server finds beside the movie is listed, and picked it plays.
     */
    @Test
    public void downloadedSubtitleAndEachBesideTheVideoPlay() throws Exception {
        // Both subtitle files are written before the server is restarted on the same folder, and
        // the new port is given to the app in both places.
        StandIn.write(new File(media, "Some Movie (2010).srt"), "1\n00:00:01,000 --> 00:00:09,000\nHello\n");
        StandIn.write(new File(media, "Some Movie (2010).pt.srt"), "1\n00:00:01,000 --> 00:00:09,000\nOla\n");
        server.stop();
        server = VmsServer.start(media, 0);
        StandIn.useServer(server.getPort());
        System.setProperty("vms.server.port", String.valueOf(server.getPort()));
        ActivityController<VideoPlayActivity> player = play(new File(media, "Some Movie (2010).mp4").getPath(), "Some Movie");
        VideoPlayActivity activity = player.get();
        pass(500);
        // The tab's download button opens the subtitle download manager; what it downloads (result
        // 6, the phone's file) is the player's subtitle.
        Activity downloadDialog = subtitleTab(activity);
        downloadDialog.findViewById(R.id.subtitle_download).performClick();
        // Hands the download dialog's result back to the player, which then starts the subtitle
        // download manager for result.
        shadowOf(activity).receiveResult(downloadDialog.getIntent(), shadowOf(downloadDialog).getResultCode(), null);
        Intent manager = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NetWorkSubtitleActivity.class.getName(), manager.getComponent().getClassName());
        // The downloaded file is placed under the subtitles storage directory, and result 6 with
        // its path in "subpath" makes it the player's first external subtitle.
        File downloaded = new File(StoragePaths.createStorageDir("/subtitles"), "1b2c/Some Movie.fr.srt");
        StandIn.write(downloaded, "1\n00:00:01,000 --> 00:00:09,000\nBonjour\n");
        shadowOf(activity).receiveResult(manager, 6, new Intent().putExtra("subpath", downloaded.getPath()));
        pass(1000);
        assertEquals(downloaded.getPath(), surface(activity).getExtSubPath(0));

        // Each subtitle beside the movie is listed, and picked it plays.
        String[] names = {"Some Movie (2010).pt.srt", "Some Movie (2010).srt"};
        for (int i = 0; i < names.length; i++) {
            // Each pass opens a new settings dialog and loads the list again.
            Activity dialog = subtitleTab(activity);
            dialog.findViewById(R.id.load_btn).performClick();
            pass(100);
            ListView list = (ListView) dialog.findViewById(R.id.subtitles_list_view);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(names[i], ((ScanSettings) list.getAdapter().getItem(i)).getFolderPath());
            shadowOf(list).performItemClick(i);
            assertTrue(dialog.isFinishing());
            // The dialog's result is passed back by hand, since Robolectric does not deliver it.
            shadowOf(activity).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
            // The served path URL-encodes the name, for example "Some Movie (2010).srt" ends the
            // path as "Some%20Movie%20%282010%29.srt".
            assertTrue(surface(activity).getExtSubPath(0).endsWith("/subtitle/m/"
                    + names[i].replace(" ", "%20").replace("(", "%28").replace(")", "%29")));
        }
        player.pause().stop().destroy();
    }

    /** Opens the player's settings dialog (its info button) on the subtitle tab. */
    private static Activity subtitleTab(VideoPlayActivity activity) throws Exception {
        activity.findViewById(R.id.info).performClick();
        // The info button starts the settings dialog for result, and the dialog is built from that
        // same intent.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity dialog = Robolectric.buildActivity(VideoSettingDialog.class, settings).setup().get();
        // The subtitle tab is selected and given 100 ms before the dialog is returned.
        dialog.findViewById(R.id.tab_subtitle).performClick();
        pass(100);
        return dialog;
    }
}

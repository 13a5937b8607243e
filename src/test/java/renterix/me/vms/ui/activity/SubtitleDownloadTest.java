/*
 * Tests subtitle handling against a VmsServer that serves a temporary folder holding a zipped
 * subtitle, a video and an empty subtitle beside that video. start builds the folder and the
 * server before every test and stop shuts the server afterwards, so each test gets its own folder
 * and port. One test calls the StreamApi provider directly. Another drives NetWorkSubtitleActivity
 * through a search, a download and a second opening. The last drives SubtitleStyleListPopup and
 * reads the colour index back from the default shared preferences.
 */
package renterix.me.vms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.dialog.SubtitleStyleListPopup;
import renterix.me.vms.lib.rpc.StreamApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.ui.adapter.CheckListAdapter;
import renterix.me.vms.ui.adapter.SimpleTextAdapter;
import vmsserver.VmsServer;

/**
 * The subtitle manager the player opens. A link of the search page goes through the app's
 * web view client; the download the page then starts (Robolectric's WebView loads nothing, so the
 * test hands the loaded link to the download listener as a browser would) is fetched from the
 * media-server stand-in, unpacked into the subtitles folder and returned to the player; opened
 * again, the manager lists it with the current one checked, and picking it returns it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleDownloadTest {

    private File media;
    private VmsServer server;

    @Before
    public void start() throws Exception {
        media = Files.createTempDirectory("subs").toFile();
        // The archive's base name matches the ext_name the activity is opened with. Its single
        // entry is a one-cue SRT, and the download test later looks for that cue's text.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(media, "Some Movie.zip")));
        zip.putNextEntry(new ZipEntry("Some Movie.srt"));
        zip.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes("UTF-8"));
        // Closing writes the zip's central directory; without it the served archive could not be
        // unpacked.
        zip.close();
        new File(media, "Film (2010).mp4").createNewFile();
        // An empty subtitle with the video's base name, which parseStreams later lists under
        // outer.
        new File(media, "Film (2010).srt").createNewFile();
        // Port 0 picks a free port, which the tests read back through getPort.
        server = VmsServer.start(media, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The player's subtitle calls: the subtitle beside the video is listed, and once set it is the one in use. */
    @Test
    public void serverSubtitleIsListedAndSet() throws Exception {
        StreamApi api = ProviderFactory.getBackupProvider(RuntimeEnvironment.getApplication(), false);
        // Points the provider at the local server, so the calls below go there.
        api.dispatchConfig("127.0.0.1", server.getPort(), null, null);
        String video = new File(media, "Film (2010).mp4").getPath();
        // parseStreams returns lists keyed by kind. The first entry under outer is the subtitle
        // beside the video: getFolderPath gives its file name, and isAutoScan reports whether it
        // is in use.
        ScanSettings sub = api.parseStreams(video).get("outer").get(0);
        assertEquals("Film (2010).srt", sub.getFolderPath());
        assertFalse(sub.isAutoScan());
        // verifyStreamSource with the subtitle's getExcludePattern value succeeds, and a fresh
        // parse then reports it in use. The same value paired with a video that does not exist is
        // refused.
        assertTrue(api.verifyStreamSource(video, sub.getExcludePattern()));
        assertTrue(api.parseStreams(video).get("outer").get(0).isAutoScan());
        assertFalse(api.verifyStreamSource("/no/such.mp4", sub.getExcludePattern()));
    }

    @Test
    public void downloadedSubtitleIsReturnedListedAndPicked() throws Exception {
        // A type.extra of 1 comes back as type in the result. ext_name gives the search title
        // without its extension, so Some Movie.mkv searches for Some Movie.
        Intent open = new Intent().putExtra("type.extra", 1).putExtra("ext_name", "Some Movie.mkv");
        NetWorkSubtitleActivity activity = Robolectric.buildActivity(NetWorkSubtitleActivity.class, open).setup().get();
        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        // The search page is loaded with the bare title appended to its path, the space left
        // unencoded.
        assertEquals("http://shooter.cn/search2/Some Movie", shadowOf(web).getLastLoadedUrl());

        String link = "http://127.0.0.1:" + server.getPort() + "/media/m/Some%20Movie.zip";
        // The client returns true for the download link, so the web view does not load it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The listener gets the last loaded URL, an empty user agent, a content-disposition naming
        // the zip, its MIME type and a length of 0.
        shadowOf(web).getDownloadListener().onDownloadStart(shadowOf(web).getLastLoadedUrl(),
                "", "attachment; filename=Some Movie.zip", "application/zip", 0);
        // Gives the fetch, the unpacking and the result up to 200 rounds of 20 ms plus a looper
        // idle, about 4 s, stopping once the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A finished download sets result code 6 and an intent whose subpath names the unpacked
        // SRT.
        assertEquals(6, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("type", 0));
        File sub = new File(result.getStringExtra("subpath"));
        assertEquals("Some Movie.srt", sub.getName());
        assertTrue(new String(Files.readAllBytes(sub.toPath()), "UTF-8").contains("Hello"));
        // list().length - 1 equal to 1 means the subtitle's grandparent holds exactly two entries,
        // so the downloaded archive did not remain there.
        assertEquals(1, sub.getParentFile().getParentFile().list().length - 1); // the archive is gone, .nomedia stays

        // The same intent, still carrying type.extra and ext_name, now names the unpacked file as
        // the current subtitle.
        open.putExtra("ext_subpath", sub.getAbsolutePath());
        NetWorkSubtitleActivity again = Robolectric.buildActivity(NetWorkSubtitleActivity.class, open).setup().get();
        ListView list = (ListView) again.findViewById(R.id.list_view);
        CheckListAdapter adapter = (CheckListAdapter) list.getAdapter();
        // One subtitle is listed, and it is checked because it matches ext_subpath.
        assertEquals(1, adapter.getCount());
        assertTrue(adapter.isSelected(0));
        // Picking the row puts that file's absolute path in the result's subpath.
        shadowOf(list).performItemClick(0);
        assertEquals(sub.getAbsolutePath(), shadowOf(again).getResultIntent().getStringExtra("subpath"));
    }

    /** A subtitle colour picked in the style list colours the subtitle and is checked next time. */
    @Test
    public void subtitleColourIsAppliedAndKept() {
        // A bare Activity is enough to host the popup and to own the default preferences.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView subtitle = new TextView(activity);
        // The list is found in the popup's content view. The popup is given 2 as its second
        // argument and the TextView to colour.
        ListView list = (ListView) new SubtitleStyleListPopup(activity, 2, subtitle).getContentView().findViewById(R.id.listview);
        // Clicking position 1 colours the TextView with MediaFileUtils.COLORS[1] and stores 1
        // under subcolor.index.
        shadowOf(list).performItemClick(1);
        assertEquals(MediaFileUtils.COLORS[1], subtitle.getCurrentTextColor());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("subcolor.index", 0));
        // A new popup reads the stored index back, so position 1 is the checked row.
        list = (ListView) new SubtitleStyleListPopup(activity, 2, subtitle).getContentView().findViewById(R.id.listview);
        assertTrue(((SimpleTextAdapter) list.getAdapter()).isSelected(1));
    }
}

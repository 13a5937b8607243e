package renterix.me.vms.lib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.PlaybackDetail;
import jsonrpc.api.result.PlaybackStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.model.MediaFileInfo;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.remote.callback.PlaybackCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.ScrapeCallback;
import vmsserver.VmsServer;

/**
 * Jobs 11, 14 and 15 as their screens send them (VideoPresenter, PlayerActivity,
 * MediaInfoEditPresenter, ScraperPage, LibraryFolderFragment), answered by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class VideoFolderEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VmsServer server;
    private final StandIn.Answer listener = new StandIn.Answer();

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        StandIn.write(new File(media, "Holidays/Beach Day.mp4"), "");
        StandIn.write(new File(media, "Holidays/Party.mp4"), "");
        StandIn.write(new File(media, "Movies/Cold River (2010).mp4"), "");
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
    }

    @After
    public void stop() {
        LoaderFactory.release();
        server.stop();
    }

    /** The folders of a library, as the folders tab asks for them: "name=count;". */
    private String folders(int libraryId) throws Exception {
        listener.expect();
        ResultHolder<PlaybackStatus> holder = new ResultHolder<PlaybackStatus>();
        LoaderFactory.createLoader(RuntimeEnvironment.getApplication(), listener)
                .onPlaybackStatus(holder, libraryId, 1, 0, 0, 30, null);
        listener.await();
        StringBuilder s = new StringBuilder();
        for (VideoModel.PrivVideoPaths p : holder.value.d) {
            s.append(p.c).append('=').append(p.size).append(';');
        }
        return s.toString();
    }

    /** The videos of one folder, as the folder's screen asks for them (sorted by name). */
    private PlaybackDetail videos(String path) throws Exception {
        listener.expect();
        ResultHolder<PlaybackDetail> holder = new ResultHolder<PlaybackDetail>();
        LoaderFactory.createLoader(RuntimeEnvironment.getApplication(), listener)
                .onPlaybackDetail(holder, 1, 2, 1, path, 0, 30, null);
        listener.await();
        return holder.value;
    }

    @Test
    public void foldersEditAndRescrape() throws Exception {
        assertEquals("Holidays=2;", folders(1));
        String holidays = new File(tmp.getRoot(), "media/Holidays").getAbsolutePath();
        PlaybackDetail list = videos(holidays);
        assertEquals("Beach Day", list.d.get(0).title);
        // Saving a typed title of a plain video: no matches, the list shows the new title.
        ScrapeCallback scraper = LoaderFactory.createScraperClient(RuntimeEnvironment.getApplication(), listener);
        listener.expect();
        ResultHolder<VideoModel.ScraperDetail> detail = new ResultHolder<VideoModel.ScraperDetail>();
        scraper.onScraperDetail(detail, list.d.get(1).fileId, "video", "After Party", "video");
        listener.await();
        assertNull(detail.value);
        assertEquals("After Party", videos(holidays).d.get(0).title);
        // Re-scraping as a movie offers the typed title and the library's movie sharing a word.
        listener.expect();
        scraper.onScraperDetail(detail, list.d.get(0).fileId, "video", "Cold Beach 2012", "movie");
        listener.await();
        assertEquals(2, detail.value.d.size());
        assertEquals("Cold Beach", detail.value.d.get(0).title);
        assertEquals("2012", detail.value.d.get(0).extraInfo);
        assertEquals("Cold River", detail.value.d.get(1).title);
        // Applying the first match makes the video a movie: it leaves the folder's videos.
        listener.expect();
        ResultHolder<VideoModel.ScrapeByIdResult> applied = new ResultHolder<VideoModel.ScrapeByIdResult>();
        scraper.onScrapeById(applied, list.d.get(0).fileId, "video", detail.value.d.get(0).b, "movie",
                detail.value.b, detail.value.d.get(0).d);
        listener.await();
        assertTrue(applied.value.success);
        assertEquals(1, videos(holidays).d.size());
    }

    @Test
    public void addSourceFolderAndScan() throws Exception {
        File camera = new File(server.getBackupRoot(), "Camera");
        StandIn.write(new File(camera, "clip.mp4"), "");
        assertEquals("Holidays=2;", folders(2));
        // Browse as the source picker does: the roots, then the backup root's folders.
        PackageCallback browse = LoaderFactory.createDirectoryLoader(RuntimeEnvironment.getApplication(), listener);
        listener.expect();
        ResultHolder<FileListing> roots = new ResultHolder<FileListing>();
        browse.onFileInfo(roots, "/", "127.0.0.1", server.getPort(), "", "");
        listener.await();
        assertEquals(2, roots.value.files.size());
        listener.expect();
        ResultHolder<FileListing> inside = new ResultHolder<FileListing>();
        browse.onFileInfo(inside, roots.value.files.get(1).getPath(), "127.0.0.1", server.getPort(), "", "");
        listener.await();
        MediaFileInfo folder = inside.value.files.get(0);
        assertEquals(camera.getPath(), folder.getName());
        LibraryCallback library = LoaderFactory.createLibraryLoader(RuntimeEnvironment.getApplication(), listener);
        listener.expect();
        ResultHolder<Boolean> added = new ResultHolder<Boolean>();
        library.onLibraryFlagNamed(added, 2, folder.getName());
        listener.await();
        assertTrue(added.value.booleanValue());
        listener.expect();
        ResultHolder<Boolean> scanned = new ResultHolder<Boolean>();
        library.onLibraryFlag(scanned, 2);
        listener.await();
        assertTrue(scanned.value.booleanValue());
        assertTrue(folders(2).contains("Camera=1;"));
    }
}

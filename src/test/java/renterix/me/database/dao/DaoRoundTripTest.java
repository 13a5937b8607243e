/*
 * Writes records through the DAOs that DaoFactory returns and reads them back under Robolectric's
 * application context. It covers four stores. Download jobs are VideoInfo values through
 * TvShowDao, resume points are BookmarkItem values through SettingDao, and servers are
 * NetworkShare values through StreamDao. Upload folders are UploadItem values through ChannelDao.
 * Each test checks which constructor arguments or setters come back through which getters, and how
 * the lookup methods select rows.
 */
package renterix.me.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.dao.ChannelDao;
import renterix.me.dao.SettingDao;
import renterix.me.dao.StreamDao;
import renterix.me.dao.TvShowDao;
import renterix.me.media.data.local.db.DaoFactory;
import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.UploadItem;
import renterix.me.media.model.VideoInfo;

/** Records stored and read back through the DAOs that DaoFactory hands the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadJobIsPendingThenFinished() {
        TvShowDao downloads = DaoFactory.getTvShowDao(context);
        // The id passed is -1 and save returns the job with its stored id. The getters read back
        // below show where the arguments land: the local path through getMpaa, 99 through
        // getLastPlayed and "ch1" through getGenre.
        VideoInfo job = downloads.save(new VideoInfo(-1, "Film.mkv", "vmf://x", 10L, Integer.valueOf(0), "vms",
                -1, 99L, "/media/Film.mkv", "video/mkv", "", 0, "", 0, "ch1", "", "/sdcard/Film.mkv", "1", "-1"));
        assertTrue(job.getVideoId() > 0);
        // findByParentId(0) is expected to return the job saved with rating 0, the pending one.
        List<VideoInfo> pending = downloads.findByParentId(0);
        assertEquals(1, pending.size());
        assertEquals("/sdcard/Film.mkv", pending.get(0).getMpaa());
        assertEquals(99L, pending.get(0).getLastPlayed());
        assertTrue(downloads.findAllNames().contains("/media/Film.mkv"));

        job.setRating(Integer.valueOf(1));
        downloads.update(job);
        // After the rating goes from 0 to 1 and is updated, the job leaves the 0 list and appears
        // under findByParentId(1).
        assertTrue(downloads.findByParentId(0).isEmpty());
        assertEquals("ch1", downloads.findByParentId(1).get(0).getGenre());
        downloads.deleteById(job.getVideoId());
        // findById answers null once the row is deleted.
        assertNull(downloads.findById(job.getVideoId()));
    }

    @Test
    public void bookmarkKeepsResumePointOfAPath() {
        SettingDao tracks = DaoFactory.getSettingDao(context);
        String path = "/media/Film.mkv";
        // findValue is null for a path with no bookmark and returns the path itself once one is
        // saved.
        assertNull(tracks.findValue(path));
        tracks.save(new BookmarkItem(path, 1200L));
        assertEquals(path, tracks.findValue(path));
        assertEquals(1200L, tracks.findByKey(path).getPosition());

        // With true, put replaces the stored position, 1200 here becoming 5000.
        tracks.put(path, new BookmarkItem(path, 5000L), true);
        assertEquals(5000L, tracks.findByKey(path).getPosition());
        // false keeps the stored resume point
        tracks.put(path, new BookmarkItem(path, 9000L), false);
        assertEquals(5000L, tracks.findByKey(path).getPosition());
    }

    @Test
    public void serverRoundTripsAndIsReplacedByType() {
        StreamDao servers = DaoFactory.getStreamDao(context);
        NetworkShare share = new NetworkShare();
        share.setName("home");
        // The host is kept in the username field and the path in domain, and both are read back
        // from there.
        share.setUsername("127.0.0.1");
        share.setPort(Integer.valueOf(8080));
        share.setDomain("/backup");
        share.setProtocol("SelveVel");
        NetworkShare saved = servers.save(share);
        // updateLastScan takes the saved share's id as an int; 777 is then read back through
        // getLastScan.
        servers.updateLastScan(saved.getShareId().intValue(), 777L);

        NetworkShare read = servers.findByType("SelveVel").get(0);
        assertEquals("127.0.0.1", read.getUsername());
        assertEquals(Integer.valueOf(8080), read.getPort());
        assertEquals("/backup", read.getDomain());
        assertEquals(777L, read.getLastScan());
        // Every share of protocol "SelveVel" is removed, so findById on the saved id answers null.
        servers.removeByType("SelveVel");
        assertNull(servers.findById(saved.getShareId()));
    }

    @Test
    public void backupFoldersLeaveStateZeroWhenDone() {
        ChannelDao folders = DaoFactory.getChannelDao(context);
        UploadItem item = new UploadItem();
        item.setServerId(3);
        item.setTitle("-1739773001");
        item.setPlayPath("/sdcard/DCIM/Camera");
        // The folder path is set with setPlayPath and read back through getPath.
        folders.save(item);

        List<UploadItem> stored = folders.findByParentId(3);
        // The stored item must equal the one saved, and the new row's state starts at 0.
        assertEquals(item, stored.get(0));
        assertEquals("/sdcard/DCIM/Camera", stored.get(0).getPath());
        assertEquals(0, stored.get(0).getState());
        // deleteByParentId keeps the row here: the test expects it to remain with state 1.
        folders.deleteByParentId(3);
        assertEquals(1, folders.findByParentId(3).get(0).getState());
        folders.setTitle("-1739773001");
        // After setTitle with the same title value, no row is left for server 3.
        assertTrue(folders.findByParentId(3).isEmpty());
    }
}

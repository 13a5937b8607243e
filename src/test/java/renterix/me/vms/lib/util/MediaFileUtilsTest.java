/*
 * Checks the static file rules in MediaFileUtils: telling video and disc files apart by extension,
 * formatting sizes in the largest unit that fits, and picking a file name that is free in a
 * folder, using a temporary folder for the last.
 */
package renterix.me.vms.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file rules that browsing, downloads and subtitle downloads rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaFileUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void videoAndDiscFilesAreToldByTheirExtension() {
        // The extension match ignores case (.MKV) and is not thrown off by spaces or parentheses
        // in the name; a path with no extension is not a video.
        assertTrue(MediaFileUtils.isVideoFile("/movies/Some Movie (2010).MKV"));
        assertFalse(MediaFileUtils.isVideoFile("/movies/cover.jpg"));
        assertFalse(MediaFileUtils.isVideoFile("/movies/noextension"));
        assertTrue(MediaFileUtils.isDiscFile("/discs/film.iso"));
    }

    @Test
    public void sizesAreShownInTheLargestFittingUnit() {
        // Zero prints as 0KB with no decimal, and other sizes take one decimal, for example 1536
        // bytes = 1536/1024 = 1.5KB.
        assertEquals("0KB", MediaFileUtils.formatSize(0));
        assertEquals("1.5KB", MediaFileUtils.formatSize(1536));
        assertEquals("2.0MB", MediaFileUtils.formatSize(2L * 1024 * 1024));
        assertEquals("5.0GB", MediaFileUtils.formatSize(5L * 1024 * 1024 * 1024));
    }

    @Test
    public void aTakenFileNameGetsASuffix() throws Exception {
        String folder = dir.getRoot().getPath();
        // A free name comes back unchanged and without its extension.
        assertEquals("movie", MediaFileUtils.uniqueFileName(folder, "movie", ".srt"));
        new File(folder, "movie.srt").createNewFile();
        // Once movie.srt exists, the name gets a "movie-" suffix whose .srt file is not taken.
        String name = MediaFileUtils.uniqueFileName(folder, "movie", ".srt");
        assertTrue(name.startsWith("movie-"));
        assertFalse(new File(folder, name + ".srt").exists());
    }
}

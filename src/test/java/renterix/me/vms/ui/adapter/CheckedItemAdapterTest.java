/*
 * Builds one album row from CheckedItemAdapter and checks its title, and that its cover loads from
 * a PNG written to a temporary folder. The ImageLoader singleton gets a default configuration
 * before the adapter is made. The poster is then polled until a drawable arrives through the main
 * looper.
 */
package renterix.me.vms.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.media.model.MediaEntry;

/** Photo backup's album rows: name, count and the album's cover read from a local file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckedItemAdapterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void albumRowShowsNameCountAndLocalCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        File cover = dir.newFile("cover.png");
        FileOutputStream out = new FileOutputStream(cover);
        // An 8×8 PNG is enough to be decodable; PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The count in the title comes from setPosition, not the constructor's 0: with 3 the title
        // reads Camera, three spaces, then (3).
        MediaEntry album = new MediaEntry(null, "Camera", 0, cover.getAbsolutePath());
        album.setPosition(3);
        List<MediaEntry> albums = new ArrayList<MediaEntry>();
        albums.add(album);
        CheckedItemAdapter adapter = new CheckedItemAdapter(app);
        adapter.setItems(albums, false);

        // A FrameLayout parent supplies layout params for the inflated row, and a null convertView
        // makes the adapter create a new row.
        View row = adapter.getView(0, null, new FrameLayout(app));

        TextView title = (TextView) row.findViewById(renterix.me.vms.R.id.backup_picture_title);
        assertEquals("Camera   (3)", title.getText().toString());
        ImageView poster = (ImageView) row.findViewById(renterix.me.vms.R.id.backup_picture_poster);
        // Polls up to 100 rounds of 50 ms plus a main-looper idle, about 5 s, for the cover to be
        // set.
        for (int i = 0; i < 100 && poster.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(poster.getDrawable());
    }
}

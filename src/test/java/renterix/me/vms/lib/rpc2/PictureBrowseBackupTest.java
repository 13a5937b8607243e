package renterix.me.vms.lib.rpc2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel;
import jsonrpc.api.core.FileFetcher;
import jsonrpc.api.util.UrlResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.StandIn;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.rpc.ScanApi;
import renterix.me.vms.lib.util.IoUtils;
import renterix.me.vms.lib.util.Md5Util;
import vmsserver.VmsServer;

/**
 * Jobs 21 and 22 below the screens (PictureController, PictureDetailPresenter and the backup pages
 * wait for ActionBarController): the photo calls they make group the stand-in's pictures of a
 * month by day and narrow them by place, and the backup check names a phone picture the server lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureBrowseBackupTest {
    private VmsServer server;
    private File media;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        media = Files.createTempDirectory("photos").toFile();
        new File(media, "Paris").mkdirs();
        copy("Paris/IMG_0001.png", 5);
        copy("DSC_0002.png", 6);
        server = VmsServer.start(media, 0);
        StandIn.connectWifi();
        StandIn.useServer(server.getPort());
    }

    /** A sample picture, dated 2024-03-day. */
    private void copy(String name, int day) throws Exception {
        File to = new File(media, name);
        Files.copy(new File("stubs/server/sample/Photos", name).toPath(), to.toPath());
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, 12, 0, 0);
        to.setLastModified(c.getTimeInMillis());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void monthGroupedByDayAndNarrowedByPlace() throws Exception {
        ScanApi scan = ProviderFactory.getStorageProvider(context);
        assertEquals(2, scan.startScan(1, "0", null, null, null, false, "2024-3"));
        List<VmsInfo> all = scan.listScanResults(1, "202403", 2, null, null, null, "2024-3");
        HashSet<String> days = new HashSet<String>();
        for (VmsInfo info : all) {
            days.add(info.getDayRange());
        }
        // Two days with different places stay two groups.
        assertEquals(new HashSet<String>(Arrays.asList("5", "6")), days);

        List<String> paris = Arrays.asList("Paris");
        assertEquals(1, scan.startScan(1, "0", paris, null, null, false, "2024-3"));
        List<VmsInfo> narrowed = scan.listScanResults(1, "202403", 1, null, null, paris, "2024-3");
        assertEquals(1, narrowed.size());
        assertEquals(paris, narrowed.get(0).getCities());
        // The viewer and the save task fetch the picture by its path.
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        IoUtils.copy(FileFetcher.getInstance().openStream(UrlResolver.resolve(narrowed.get(0).getPath()), ""), got);
        assertArrayEquals(Files.readAllBytes(new File(media, "Paris/IMG_0001.png").toPath()), got.toByteArray());
    }

    @Test
    public void backupCheckNamesTheMissingPicture() throws Exception {
        File phone = new File(Files.createTempDirectory("dcim").toFile(), "IMG_9.png");
        StandIn.write(phone, "\u0001\u0002\u0003");
        PictureRpcClient rpc = new PictureRpcClient(context);
        List<AbstractModel> items = new ArrayList<AbstractModel>();
        items.add(new PictureModel.PathItemV2(phone.getPath(), Md5Util.fileMd5(phone)));
        List<PictureModel.PicUploadDetail> check = rpc.listBackupDetails("phone-1", items, "127.0.0.1", server.getPort());
        assertEquals(Integer.valueOf(0), check.get(0).retVal);
        assertEquals(phone.getPath(), check.get(0).fileList.get(0).path);
        assertEquals(server.getBackupRoot().getPath(), rpc.getBackupRoot("127.0.0.1", server.getPort()).path);
    }
}

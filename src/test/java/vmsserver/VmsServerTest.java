package vmsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The media-server stand-in started on a folder: lists computed from it, a file served, an upload stored. */
public class VmsServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    VmsServer server;

    @Before
    public void start() throws Exception {
        File media = tmp.newFolder("media");
        write(new File(media, "Movies/Old Film (1987).mkv"), "film");
        write(new File(media, "Movies/New Film (2015).mp4"), "new");
        write(new File(media, "Shows/Quiz Night/Season 2/Quiz Night S02E05.mp4"), "ep");
        System.setProperty("vms.server.uploads", tmp.newFolder("uploads").getPath());
        server = VmsServer.start(media, 0);
    }

    @After
    public void stop() {
        System.clearProperty("vms.server.uploads");
        server.stop();
    }

    @Test
    public void answersListsServesFilesAndStoresUploads() throws Exception {
        JsonNode movies = call("VideoLibrary.GetMovies", "{\"sort\":{\"method\":\"year\",\"order\":\"descending\"}}");
        assertEquals(2, movies.get("limits").get("total").getIntValue());
        assertEquals("New Film", movies.get("movies").get(0).get("title").getTextValue());
        assertEquals(1987, movies.get("movies").get(1).get("year").getIntValue());
        JsonNode show = call("VideoLibrary.GetTVShows", "{}").get("tvshows").get(0);
        assertEquals("Quiz Night", show.get("title").getTextValue());
        JsonNode season = call("VideoLibrary.GetEpisodes", "{\"idtvshow\":" + show.get("tvshowid") + "}")
                .get("seasons").get(0);
        assertEquals(2, season.get("season").getIntValue());
        assertEquals(5, season.get("episodes").get(0).get("episode").getIntValue());

        String url = movies.get("movies").get(1).get("url").getTextValue();
        assertEquals("film", new String(read(new URL(url).openStream()), "UTF-8"));

        HttpURLConnection up = post("/upload");
        up.getOutputStream().write(("<uploadHead><terminalUUID>phone-1</terminalUUID><length>3</length>"
                + "<srcFullName>/sdcard/DCIM/p.jpg</srcFullName></uploadHead>\r\nabc").getBytes("UTF-8"));
        assertEquals(200, up.getResponseCode());
        File stored = new File(server.getBackupRoot(), "phone-1/p.jpg");
        assertEquals("abc", new String(read(new java.io.FileInputStream(stored)), "UTF-8"));
        assertTrue(call("PictureLibrary.GetPicturesV2", "{}").get("pictures").get(0).get("file")
                .getTextValue().endsWith("p.jpg"));
    }

    JsonNode call(String method, String params) throws Exception {
        HttpURLConnection c = post("/jsonrpc");
        c.getOutputStream().write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":"
                + params + "}").getBytes("UTF-8"));
        return new ObjectMapper().readTree(c.getInputStream()).get("result");
    }

    HttpURLConnection post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        return c;
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

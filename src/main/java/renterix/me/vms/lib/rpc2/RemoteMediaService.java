/*
 * Implements StreamApi over three channels inherited from BaseProvider. checkStream, getStreams
 * and getStreamInfo build JSON-RPC calls and send them through serverManager. parseStreams and
 * verifyStreamSource send a URL-style command string through serverManager.openStream and walk the
 * XML reply with a pull parser. The stream URL and bookmark methods only read or write fileDao.
 * Subtitle entries from either remote path come back as ScanSettings lists keyed by inner or
 * outer, and a null response or stream turns into false or null, not an exception.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.rpc.StreamApi;

public final class RemoteMediaService extends BaseProvider implements StreamApi {

    public RemoteMediaService(Context context) {
        super(context);
    }

    /**
     * Asks the server to set the audio channel of filename to stream, sending a notification
     * tagged type=request after setHostPort has been given userName and accessKey. Returns false
     * when no response arrives, otherwise the result cast to Boolean.
     */
    @Override
    public final boolean checkStream(final String filename, final String stream, String userName, int accessKey) throws IOException, RpcException {
        // request
        SelveVel.SetAudioChannel request = new SelveVel.SetAudioChannel(filename, stream);
        ObjectNode req = request.getRequest();
        // The type field is added after the call object has built its request node, so it travels
        // in the same JSON object.
        req.put("type", "request");
        serverManager.setHostPort(userName, accessKey);
        ObjectNode res = serverManager.sendNotification(req);
        if (res == null) {
            return false;
        }
        // response
        request.setResponse(res);
        return (Boolean) request.getResult();
    }

    /**
     * Fetches the subtitles of filename over the same notification path as checkStream and
     * converts each into a ScanSettings under the key outer. Null comes back when there is no
     * response or no result list.
     */
    @Override
    public final Map<String, List<ScanSettings>> getStreams(String filename, String userName, int accessKey) throws IOException, RpcException {
        // request
        SelveVel.GetSubtitles request = new SelveVel.GetSubtitles(filename);
        ObjectNode req = request.getRequest();
        req.put("type", "request");
        serverManager.setHostPort(userName, accessKey);
        ObjectNode res = serverManager.sendNotification(req);
        if (res == null) {
            return null;
        }
        // response
        request.setResponse(res);
        ArrayList<SelveVelMode.Subtitles> arrayList = request.getResults();
        if (arrayList == null) {
            return null;
        }
        // Example: a subtitle with title eng and value 2 becomes a ScanSettings with folder path
        // eng, exclude pattern 2 and scanHidden true. An empty result list still yields a map
        // whose outer entry is an empty list.
        Map<String, List<ScanSettings>> map = new HashMap<String, List<ScanSettings>>();
        List<ScanSettings> scans = new ArrayList<ScanSettings>();
        for (int i = 0; i < arrayList.size(); i++) {
            SelveVelMode.Subtitles temp = arrayList.get(i);
            ScanSettings scan = new ScanSettings();
            scan.setFolderPath(temp.title);
            scan.setScanHidden(true);
            scan.setExcludePattern(temp.value);
            scans.add(scan);
        }
        map.put("outer", scans);
        return map;
    }

    /**
     * Local lookups only: this method and the next two touch fileDao and make no network call.
     */
    @Override
    public final String getStreamUrl(String channelName) {
        return fileDao.findValue(channelName);
    }

    @Override
    public final BookmarkItem findStreamSource(String filename) {
        return fileDao.findByKey(filename);
    }

    @Override
    public final void addStreamSource(BookmarkItem item) {
        fileDao.save(item);
    }

    /**
     * Unlike the subtitle calls, this one uses sendRequest with no host change and no type field;
     * a null response gives null.
     */
    @Override
    public final VideoModel.Streams getStreamInfo(String channelName) throws IOException, JsonRpcException, RpcException {
        // request
        SelveVel.GetStreamDetailsFormPath req = new SelveVel.GetStreamDetailsFormPath(channelName);
        ObjectNode request = req.getRequest();
        ObjectNode reponse = serverManager.sendRequest(request);
        if (reponse == null) {
            return null;
        }
        // response
        req.setResponse(reponse);
        return req.getResult();
    }

    /**
     * Requests GetSubtitles for channelName as an XML stream and builds a ScanSettings from each
     * subtitle element. Null comes back for a null name, a null stream, or a response element
     * whose second attribute is failed.
     */
    @Override
    public final Map<String, List<ScanSettings>> parseStreams(String channelName) throws IOException, XmlPullParserException {
        XmlPullParser xpp;
        if (channelName == null) {
            return null;
        }
        Map<String, List<ScanSettings>> map = new HashMap<String, List<ScanSettings>>();
        List<ScanSettings> inner = new ArrayList<ScanSettings>();
        List<ScanSettings> out = new ArrayList<ScanSettings>();
        ScanSettings scan = null;
        // The channel name is URL-encoded as UTF-8, so spaces and ampersands in it cannot split
        // the command's parameters.
        String command = "command=GetSubtitles&channelname=" + URLEncoder.encode(channelName, "UTF-8");
        InputStream input = serverManager.openStream(command);
        if (input == null) {
            return null;
        }
        // The finally block closes the stream on every exit, including the early return inside the
        // loop and any parser exception.
        try {
        xpp = Xml.newPullParser();
        xpp.setInput(input, "UTF-8");
        int eventCode = xpp.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    String startTag = xpp.getName();
                    if ("response".equals(startTag)) {
                        // Index 1 is the response element's second attribute, read by position,
                        // not by name.
                        String value1 = xpp.getAttributeValue(1);
                        if ("failed".equals(value1)) {
                            return null;
                        }
                    } else if ("subtitle".equals(startTag)) {
                        // Starts a new entry, which the child elements below fill until its
                        // closing subtitle tag.
                        scan = new ScanSettings();
                    } else if ("fullmatch".equals(startTag)) {
                        // nextText reads the element's text and moves to its end tag.
                        // Boolean.parseBoolean gives true only for the text true in any letter
                        // case, so any other text, empty included, yields false.
                        String bool = xpp.nextText();
                        scan.setRecursive(Boolean.parseBoolean(bool));
                    } else if ("inuse".equals(startTag)) {
                        String bool = xpp.nextText();
                        scan.setAutoScan(Boolean.parseBoolean(bool));
                    } else if ("outer".equals(startTag)) {
                        String bool = xpp.nextText();
                        scan.setScanHidden(Boolean.parseBoolean(bool));
                    } else if ("title".equals(startTag)) {
                        // Field mapping: title goes to folder path, value to exclude pattern and
                        // stream_id to extensions, while fullmatch, inuse and outer set recursive,
                        // autoScan and scanHidden.
                        scan.setFolderPath(xpp.nextText());
                    } else if ("value".equals(startTag)) {
                        scan.setExcludePattern(xpp.nextText());
                    } else if ("stream_id".equals(startTag)) {
                        scan.setExtensions(xpp.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String value = xpp.getName();
                    // An entry is added only when its closing subtitle tag is reached, and the
                    // reference is cleared so the next subtitle starts fresh.
                    if ("subtitle".equals(value) && scan != null) {
                        out.add(scan);
                        scan = null;
                    }
                    break;
            }
            eventCode = xpp.next();
        }
        // Both keys are present whenever the document ends normally.
        map.put("inner", inner);
        map.put("outer", out);
        return map;
        } finally {
            input.close();
        }
    }

    /**
     * Sends SetSubtitle for filename and subtitle and reads the XML reply. The result is true only
     * if a response element's second attribute equals OK in that exact case; a null filename, a
     * null stream or any other reply gives false.
     */
    @Override
    public final boolean verifyStreamSource(String filename, String subtitle) throws IOException, XmlPullParserException {

        // command
        String command = null;

        if (filename == null) {
            return false;
        }
        command = "command=SetSubtitle" + "&channelname=" + URLEncoder.encode(filename, "UTF-8") + "&subtitle=" + subtitle;

        InputStream input = serverManager.openStream(command);
        if (input == null) {
            return false;
        }
        // The stream is closed in finally, including after the early true return.
        try {
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(input, "UTF-8");
        int eventCode = xpp.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    String startTag = xpp.getName();
                    if ("response".equals(startTag)) {
                        String value = xpp.getAttributeValue(1);
                        if ("OK".equals(value)) {
                            return true;
                        }
                    }
                    break;
            }
            eventCode = xpp.next();
        }
        return false;
        } finally {
            input.close();
        }
    }

    /**
     * Writes through to fileDao.put with the old path as the first argument; the method returns
     * true in every case.
     */
    @Override
    public final boolean updateStreamSource(String oldPath, BookmarkItem item, boolean identity) {
        fileDao.put(oldPath, item, identity);
        return true;
    }
}

/*
 * Declares stream handling. parseStreams turns a string into string-keyed ScanSettings lists, and
 * getStreams fetches such a map for a host, file name and duration. The other methods add, verify,
 * check, update, find and resolve BookmarkItem stream sources and fetch VideoModel.Streams.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.VideoModel;
import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.ScanSettings;

import org.xmlpull.v1.XmlPullParserException;

public interface StreamApi extends BaseApi{

	/**
	 * This declares XmlPullParserException, so callers must handle a parse failure as well as
	 * IOException.
	 */
	public Map<String,List<ScanSettings>> parseStreams(String jsondata) throws IOException, XmlPullParserException;

	public Map<String,List<ScanSettings>> getStreams(String host, String filename, int duration) throws IOException, RpcException;

	public void addStreamSource(BookmarkItem streamSource);

	/**
	 * Like parseStreams, this may throw XmlPullParserException, but it reports its outcome as a
	 * boolean.
	 */
	public boolean verifyStreamSource(String name, String url) throws IOException, XmlPullParserException;

	public boolean checkStream(String parameracing, String name, String datatable, int inuse) throws IOException, RpcException;

	/**
	 * This declares no checked exceptions, unlike getStreams and checkStream, so callers get no
	 * declared error path.
	 */
	public boolean updateStreamSource(String arg0, BookmarkItem arg1, boolean arg2);

	public BookmarkItem findStreamSource(String type);

	public String getStreamUrl(String arg0);

	/**
	 * This declares JsonRpcException, which the other stream methods here do not.
	 */
	public VideoModel.Streams getStreamInfo(String type) throws IOException, JsonRpcException, RpcException;
}

/*
 * Holds two calls on the OnlineChannels service. GetDirectory sends a path and parses the result's
 * "items" array into ChannelsModel.FileItem objects in mResults. GetPluginResult sends a path and
 * keeps the string under "value" in mResult. Neither class has a parcel constructor or a CREATOR
 * field.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ChannelsModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Holder of the {@code OnlineChannels} nested classes.
 */
public final class OnlineChannels {

/**
 * Wrapper for the {@code OnlineChannels.GetDirectory} call, returning a list of {@link ChannelsModel.FileItem}.
 */
public static class GetDirectory extends AbstractCall<ChannelsModel.FileItem> {

	/**
	 * Creates a new {@link GetDirectory} Call object
	 * @param strPath {@link String}: the directory to get items from
	 */
	public GetDirectory(String strPath) {
		// super() sets up the empty params and the next id, so it must run before the path is
		// added. A null path leaves "strPath" out of the request.
		super();
		// The path is sent as given under the "strPath" key; null is not checked here.
		addParameter("strPath", strPath);
	}

	@Override
	public final String getName() {
		return "OnlineChannels.GetDirectory";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}
	
	@SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<ChannelsModel.FileItem> parseMany(JsonNode result) {
        ArrayList<ChannelsModel.FileItem> out;
        // This call's entries are under "items", not "files" as in Files.GetDirectory.
        ArrayNode files = parseResults(result, "items");
        // A null result, a missing "items" key and {"items":null} all give the empty list.
        if(files != null){
            out = new ArrayList<ChannelsModel.FileItem>(files.size());
            for(int i = 0; i<files.size(); i++)
            {
                // Every entry must be a JSON object, or this cast throws.
                ObjectNode node = (ObjectNode)files.get(i);
                ChannelsModel.FileItem file = new ChannelsModel.FileItem(node);
                out.add(file);
            }
        }
        else {
            // A null array gives an empty list, never null.
            out = new ArrayList<ChannelsModel.FileItem>(0);
        }
        return out;
    }
}

/**
 * {@code OnlineChannels.GetPluginResult}: what an add-on gives for a path; answers {value}.
 */
public static class GetPluginResult extends AbstractCall<String> {

	public GetPluginResult(String absolutePath) {
		super();
		// The key here is "path", not "strPath" as in GetDirectory. A null path is left out.
		addParameter("path", absolutePath);
	}

	@Override
	public final String getName() {
		return "OnlineChannels.GetPluginResult";
	}

	@Override
	protected final String parseOne(JsonNode result) {
		// No list flag is set, so setResponse comes here. {"value":"abc"} gives "abc", while a
		// null result or a missing key gives null.
		return result != null && result.has("value") ? result.get("value").getTextValue() : null;
	}
}

    private OnlineChannels() {
    }
}

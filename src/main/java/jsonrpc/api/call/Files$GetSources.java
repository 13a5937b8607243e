package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$SourceItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Wrapper for the {@code Files.GetSources} call, returning a list of {@link ListModel$SourceItem}.
 */
public class Files$GetSources extends AbstractCall<ListModel$SourceItem> {

    public static final Parcelable.Creator<Files$GetSources> CREATOR = new FilesGetSourcesCreator();



    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult is written after the base-class fields, so the reader must restore them in the
        // same order.
        parcel.writeParcelable(mResult, flags);
    }

    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    protected Files$GetSources(Parcel parcel) {
        super(parcel);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<ListModel$SourceItem> parseMany(JsonNode result) {
        ArrayList<ListModel$SourceItem> out;
        // Sources are read from the "sources" member, unlike the "files" member used by
        // Files.GetDirectory.
        ArrayNode sources = parseResults(result, "sources");
        if(sources != null){
            out = new ArrayList<ListModel$SourceItem>(sources.size());
            for(int i = 0; i<sources.size(); i++)
            {
                // An entry that is not a JSON object throws ClassCastException, which leaves this
                // method unhandled.
                ObjectNode node = (ObjectNode)sources.get(i);

                ListModel$SourceItem source = new ListModel$SourceItem(node);
                out.add(source);
            }
        }
        else {
            // No array yields an empty list rather than null.
            out = new ArrayList<ListModel$SourceItem>(0);
        }
        return out;
    }


    @Override
    public final String getName() {
        return "Files.GetSources";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

}

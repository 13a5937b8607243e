package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Wrapper for the {@code Files.GetDirectory} call, returning a list of {@link ListModel$FileItem}.
 */
public class Files$GetDirectory extends AbstractCall<ListModel$FileItem> {

    public static final Parcelable.Creator<Files$GetDirectory> CREATOR = new FilesGetDirectoryCreator();



    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult is written after the fields the base class writes, so the reading side must take
        // them back in this same order.
        parcel.writeParcelable(mResult, flags);
    }

    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    protected Files$GetDirectory(Parcel parcel) {
        super(parcel);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<ListModel$FileItem> parseMany(JsonNode result) {
        ArrayList<ListModel$FileItem> out;
        ArrayNode files = parseResults(result, "files");
        if(files != null){
            out = new ArrayList<ListModel$FileItem>(files.size());
            for(int i = 0; i<files.size(); i++)
            {
                // Every entry must be a JSON object; any other node type makes this cast throw
                // ClassCastException, which is not caught here.
                ObjectNode node =(ObjectNode)files.get(i);
                ListModel$FileItem file = new ListModel$FileItem(node);
                out.add(file);
            }
        }
        else {
            // A null array gives an empty list, never null, so callers can iterate without a
            // check.
            out = new ArrayList<ListModel$FileItem>(0);
        }
        return out;
    }

    @Override
    public final String getName() {
        return "Files.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

}

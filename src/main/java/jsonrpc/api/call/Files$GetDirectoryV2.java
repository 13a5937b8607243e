package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItemV2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Wrapper for the {@code Vidonyun.GetDirectory} call, returning a list of {@link SourceModel$FileItemV2}.
 */
public class Files$GetDirectoryV2 extends AbstractCall<SourceModel$FileItemV2> {

    public static final Parcelable.Creator<Files$GetDirectory> CREATOR = new FilesGetDirectoryAltCreator();

    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult follows the base-class fields; whatever reads the parcel must keep this order.
        parcel.writeParcelable(mResult, flags);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<SourceModel$FileItemV2> parseMany(JsonNode result) {
        ArrayList<SourceModel$FileItemV2> sources;
        try
        {
            // A null result also gives an empty list; results that are not an array fail the cast
            // below and fall into the catch.
            if (result != null)
            {
                // the result itself is the array of items
                ArrayNode files = (ArrayNode) result;

                sources = new ArrayList<SourceModel$FileItemV2>(files.size());

                for(int i = 0; i<files.size(); i++)
                {
                    // A non-object entry throws here, and the catch then drops every item already
                    // parsed, not only the bad one.
                    ObjectNode node = (ObjectNode) files.get(i);

                    SourceModel$FileItemV2 file = new SourceModel$FileItemV2(node);
                    sources.add(file);
                }
            }
            else
            {
                sources = new ArrayList<SourceModel$FileItemV2>(0);
            }
        }
        catch(Exception ex)
        {
            // a malformed result yields an empty list
            sources = new ArrayList<SourceModel$FileItemV2>(0);
        }

        return sources;
    }


    @Override
    public final String getName() {
        return "Vidonyun.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

}

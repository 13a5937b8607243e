/*
 * Groups three list calls. Each returns true from returnsList, so setResponse routes the response
 * to parseMany, and the parsed items land in mResults, read through getResults. GetDirectory and
 * GetSources look for an array under a member of the result object, while GetDirectoryV2 takes the
 * result itself as the array. Each call turns every entry into its model and returns an empty
 * list, never null, when there is nothing to read. Only the V2 call also turns a parse failure
 * into an empty list.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SourceModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Holder of the {@code Files} nested classes.
 */
public final class Files {

/**
 * Wrapper for the {@code Files.GetDirectory} call, returning a list of {@link ListModel.FileItem}.
 */
public static class GetDirectory extends AbstractCall<ListModel.FileItem> {

    /**
     * Android finds this static field by name when it rebuilds the call from a parcel; the
     * construction itself is in FilesGetDirectoryCreator.
     */
    public static final Parcelable.Creator<GetDirectory> CREATOR = new FilesGetDirectoryCreator();



    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult is written after the fields the base class writes, so the reading side must take
        // them back in this same order.
        parcel.writeParcelable((Parcelable) mResult, flags);
    }

    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    protected GetDirectory(Parcel parcel) {
        // The base fields are read first, in the order writeToParcel writes them.
        super(parcel);
        mResult = (ListModel.FileItem) parcel.readParcelable(ListModel.FileItem.class.getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<ListModel.FileItem> parseMany(JsonNode result) {
        ArrayList<ListModel.FileItem> out;
        // parseResults gives null for a null result, for a missing "files" key and for a non-array
        // value such as {"files":null}. Each of these ends in the empty list below.
        ArrayNode files = parseResults(result, "files");
        if(files != null){
            out = new ArrayList<ListModel.FileItem>(files.size());
            for(int i = 0; i<files.size(); i++)
            {
                // Every entry must be a JSON object; any other node type makes this cast throw
                // ClassCastException, which is not caught here.
                ObjectNode node =(ObjectNode)files.get(i);
                // Each item is built from the whole entry object, so a "files" array of two
                // objects gives a list of two items in the same order.
                ListModel.FileItem file = new ListModel.FileItem(node);
                out.add(file);
            }
        }
        else {
            // A null array gives an empty list, never null, so callers can iterate without a
            // check.
            out = new ArrayList<ListModel.FileItem>(0);
        }
        return out;
    }

    @Override
    public final String getName() {
        // This string is sent as the request's "method" member.
        return "Files.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        // True routes setResponse to parseMany, so getResults holds the items and getResult keeps
        // whatever it held before.
        return true;
    }

}

/**
 * Wrapper for the {@code Vidonyun.GetDirectory} call, returning a list of {@link SourceModel.FileItemV2}.
 */
public static class GetDirectoryV2 extends AbstractCall<SourceModel.FileItemV2> {

    /**
     * Unlike the other two calls, this creator is written inline, and it calls the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetDirectoryV2> CREATOR = new Parcelable.Creator<GetDirectoryV2>() {
        @Override
        public GetDirectoryV2 createFromParcel(Parcel parcel) {
            return new GetDirectoryV2(parcel);
        }

        @Override
        public GetDirectoryV2[] newArray(int size) {
            return new GetDirectoryV2[size];
        }
    };

    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    private GetDirectoryV2(Parcel parcel) {
        super(parcel);
        mResult = (SourceModel.FileItemV2) parcel.readParcelable(SourceModel.FileItemV2.class.getClassLoader());
    }

    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult follows the base-class fields; whatever reads the parcel must keep this order.
        parcel.writeParcelable((Parcelable) mResult, flags);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<SourceModel.FileItemV2> parseMany(JsonNode result) {
        ArrayList<SourceModel.FileItemV2> sources;
        try
        {
            // A null result also gives an empty list; results that are not an array fail the cast
            // below and fall into the catch.
            if (result != null)
            {
                // the result itself is the array of items
                ArrayNode files = (ArrayNode) result;

                // A result of [] gives an empty list. A result of {"files":[]} is an object, so it
                // fails the cast and also ends as an empty list.
                sources = new ArrayList<SourceModel.FileItemV2>(files.size());

                for(int i = 0; i<files.size(); i++)
                {
                    // A non-object entry throws here, and the catch then drops every item already
                    // parsed, not only the bad one.
                    ObjectNode node = (ObjectNode) files.get(i);

                    // The catch below also covers any exception thrown by the FileItemV2
                    // constructor.
                    SourceModel.FileItemV2 file = new SourceModel.FileItemV2(node);
                    sources.add(file);
                }
            }
            else
            {
                sources = new ArrayList<SourceModel.FileItemV2>(0);
            }
        }
        catch(Exception ex)
        {
            // a malformed result yields an empty list
            sources = new ArrayList<SourceModel.FileItemV2>(0);
        }

        return sources;
    }


    @Override
    public final String getName() {
        // The method name has the Vidonyun prefix, even though the class sits in Files.
        return "Vidonyun.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

}

/**
 * Wrapper for the {@code Files.GetSources} call, returning a list of {@link ListModel.SourceItem}.
 */
public static class GetSources extends AbstractCall<ListModel.SourceItem> {

    public static final Parcelable.Creator<GetSources> CREATOR = new FilesGetSourcesCreator();



    /**
     * Implements {@link Parcelable#writeToParcel(Parcel, int)}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // mResult is written after the base-class fields, so the reader must restore them in the
        // same order.
        parcel.writeParcelable((Parcelable) mResult, flags);
    }

    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    protected GetSources(Parcel parcel) {
        super(parcel);
        mResult = (ListModel.SourceItem) parcel.readParcelable(ListModel.SourceItem.class.getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final ArrayList<ListModel.SourceItem> parseMany(JsonNode result) {
        ArrayList<ListModel.SourceItem> out;
        // Sources are read from the "sources" member, unlike the "files" member used by
        // Files.GetDirectory.
        ArrayNode sources = parseResults(result, "sources");
        // A null result, a missing "sources" key and a non-array value all reach the empty branch.
        if(sources != null){
            out = new ArrayList<ListModel.SourceItem>(sources.size());
            for(int i = 0; i<sources.size(); i++)
            {
                // An entry that is not a JSON object throws ClassCastException, which leaves this
                // method unhandled.
                ObjectNode node = (ObjectNode)sources.get(i);

                ListModel.SourceItem source = new ListModel.SourceItem(node);
                out.add(source);
            }
        }
        else {
            // No array yields an empty list rather than null.
            out = new ArrayList<ListModel.SourceItem>(0);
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

    private Files() {
    }
}

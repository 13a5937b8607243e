/*
 * Holds one call that only parses. setResponse sends the response's result to parseOne, which
 * wraps its "limits" object in a ListModel.LimitsReturned and stores it as mResult. The class
 * extends the raw AbstractCall, so its result is typed as Object and getResult needs a cast.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.NullNode;

/**
 * Holder of the {@code Limit} nested classes.
 */
public final class Limit {

/**
 * Call without a method name that reads the "limits" object of a result into a {@link ListModel.LimitsReturned}.
 */
public static class Limits extends AbstractCall {

    public static final Parcelable.Creator<Limits> CREATOR = new LimitLimitsCreator();

    /**
     * Returns the "limits" object of the result, or null if it is missing or null.
     */
    @Override
    protected final Object parseOne(JsonNode result) {
        ListModel.LimitsReturned out = null;
        // A JSON null arrives as a NullNode, not Java null, so it is mapped to null here; a
        // missing key already gives null from get. A null result throws NullPointerException.
        JsonNode limits = (result.get("limits") instanceof NullNode) ? null : result.get("limits");
        if(limits != null){
            // {"limits":{...}} yields a model, while {"limits":null} and {} both yield null.
            out = new ListModel.LimitsReturned(limits);
        }
        return out;
    }
    /**
     * {@link Parcelable} interface method
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The cast needs mResult to be null or Parcelable; anything else throws
        // ClassCastException.
        parcel.writeParcelable((Parcelable)mResult, flags);
    }


    /**
     * Restores the call from a {@link Parcel}
     * @param parcel
     */
    protected Limits(Parcel parcel) {
        super(parcel);
    }

    /**
     * Creates a new {@link Limits} Call object
     */
    public Limits() {
        // Takes the next id and empty params; this call adds no parameters.
        super();
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    protected final boolean returnsList() {
        // False sends setResponse down the parseOne path, so the result lands in mResult.
        return false;
    }

}

    private Limit() {
    }
}

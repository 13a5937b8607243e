/*
 * Wraps one int so it can be sent as a request parameter; Model serializes to a bare JSON number
 * rather than to an object.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Holder of the recently-times model sent with picture date filters.
 */
public final class RecentlyTimes {

    private RecentlyTimes() {
    }

    /**
     * Which recent span the date range means; sent as a number.
     */
    public static class Model extends AbstractModel {
        public final int value;

        public Model(final int value) {
            this.value = value;
        }

        @Override
        public final JsonNode toJsonNode() {
            // No wrapping object is built, so a value of 7 becomes the JSON number 7.
            return OBJECT_MAPPER.getNodeFactory().numberNode(value);
        }
    }
}

/*
 * Pairs a string key with an untyped value. Neither can be changed after construction, and the
 * value is the form ResultCallback receives.
 */
package renterix.me.vms.prefs;

public final class KeyValue {

    private String key;
    private Object value;

    public KeyValue(String key, final Object value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

}

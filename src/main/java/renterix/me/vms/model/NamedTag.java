/*
 * Subtype of NamedCount built from a name alone, so its index and value start at 0.
 */
package renterix.me.vms.model;

public final class NamedTag extends NamedCount {

    public NamedTag(String name) {
        super(name);
    }

}

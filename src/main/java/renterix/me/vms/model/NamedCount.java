/*
 * A name paired with an int index and a mutable int value. The single-argument constructor leaves
 * both ints at 0.
 */
package renterix.me.vms.model;

public class NamedCount {

    protected String name;
    /**
     * The index is set only by the three-argument constructor and has no getter here.
     */
    protected int index;
    protected int value;

    public NamedCount(String name) {
        this.name = name;
    }

    public NamedCount(final String name, final int index, final int value) {
        this.name = name;
        this.index = index;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}

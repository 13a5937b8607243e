/*
 * Group of named counts identified by an id that is fixed at construction, with a mutable title
 * and subtitle. Items can only be appended, and nothing here reads the list back.
 */
package renterix.me.vms.model;

import java.util.ArrayList;

public final class ItemGroup {

    protected String title;
    protected String subtitle;
    protected String groupId;
    protected ArrayList<NamedCount> items;

    public ItemGroup(final String groupId) {
        this.groupId = groupId;
        // The list is created eagerly so that addItem never finds it null.
        this.items = new ArrayList<NamedCount>();
    }

    public final void addItem(final NamedCount item) {
        items.add(item);
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}

/*
 * Lets a list ask, for each view type, whether its rows are pinned section headers.
 */
package renterix.me.vms.ui.view.pulltorefresh;

/**
 * An adapter whose rows of some view types are section headers that stay pinned at the top.
 */
public interface PinnedSectionAdapter {

    public boolean isPinnedViewType(int viewType);
}

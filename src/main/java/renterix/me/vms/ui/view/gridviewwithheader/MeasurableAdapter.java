/*
 * Declares the header callbacks an adapter implements: a header view for each position, and a
 * header id that groups positions into sections.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter that also gives a header view for the section of each item; items with the same
 * header id share one header.
 */
public interface MeasurableAdapter {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getHeaderId(int position);
}

/*
 * Binds strings to listitem_quality rows through a StringListHolder tag. The icon and subtitle
 * text depend on whether the position is in BaseListAdapter's selection and whether it is row 0.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * String list that marks selected rows and adds a side label only to the first row when it is
 * selected.
 */
public final class QualityListAdapter extends BaseListAdapter<String> {

	/**
	 * Starts empty, so until setFirstLabel is called a selected first row shows the same blank
	 * subtitle as an unselected one.
	 */
	private String firstLabel = "";

	public QualityListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StringListHolder holder = null;
		if (convertView == null) {
			holder = new StringListHolder();
			// With a null parent, the root's layout parameters from the XML are not applied.
			convertView = inflater.inflate(R.layout.listitem_quality, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.quality_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (StringListHolder) convertView.getTag();
		}

		String item = items.get(position);
		holder.title.setText(item);

		// Every branch sets both icon and subtitle, so a recycled row never keeps another row's
		// state.
		if (selectedPositions.contains(position)) {
			holder.icon.setVisibility(View.VISIBLE);
			// Only position 0 gets the label; other selected rows get a single space rather than
			// an empty string.
			if(position==0){
				holder.subtitle.setText(firstLabel);
			} else {
				holder.subtitle.setText(" ");
			}
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
			// Unselected rows always get an empty subtitle.
			holder.subtitle.setText("");
		}

		return convertView;
	}

	/**
	 * Takes effect on the next redraw; this method does not refresh the list itself.
	 */
	public void setFirstLabel(String firstLabel) {
		this.firstLabel = firstLabel;
	}
}

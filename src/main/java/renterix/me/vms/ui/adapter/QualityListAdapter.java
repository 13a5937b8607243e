package renterix.me.vms.ui.adapter;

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

	private String firstLabel = "";

	public QualityListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StringListHolder holder = null;
		if (convertView == null) {
			holder = new StringListHolder();
			convertView = inflater.inflate(2130903169, null);
			holder.icon = (ImageView) convertView
					.findViewById(2131296854);
			holder.title = (TextView) convertView.findViewById(2131296845);
			holder.subtitle = (TextView) convertView.findViewById(2131296855);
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

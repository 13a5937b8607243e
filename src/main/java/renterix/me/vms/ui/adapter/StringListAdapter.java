/*
 * Backs a draggable list of strings. getView highlights the row whose text equals selectedValue
 * and hides the row at selectedPosition, while moveItem reorders the items during a drag.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import renterix.me.vms.R;

/**
 * 单行文本的List的Adapter
 */
public final class StringListAdapter extends BaseListAdapter<String> {

	public StringListAdapter(Context context) {
		super(context);
	}

	private String selectedValue;
	private int selectedPosition = -1;
	private TextView textView = null;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so a row made
		// INVISIBLE below never carries that state to another position.
		view = inflater.inflate(R.layout.drag_list_item, null);
		textView = (TextView) view.findViewById(R.id.drag_list_title);
		String title = items.get(position);
		textView.setText(title);
		// setSelectedValue must be called before the first bind, because equals is called on
		// selectedValue.
		if (selectedValue.equals(textView.getText().toString())) {
			textView.setBackgroundResource(R.drawable.drag_selected_bg);
		} else {
			textView.setBackgroundResource(R.drawable.ksg_selected_default_bg);
		}
		if (position == selectedPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * 移动到某个位置
	 * 
	 * @param from
	 *            原位置
	 * @param to
	 *            新位置
	 */
	public void moveItem(int from, int to) {
		// Moves by adjacent swaps. For example, moving from 1 to 3 in [a,b,c,d] gives [a,c,b,d]
		// and then [a,c,d,b]. The final set writes v at index to. The caller must notify the list
		// afterwards.
		String v = items.get(from);
		if (from < to) {
			for (int i = from; i < to; i++) {
				Collections.swap(items, i, i + 1);
			}
		} else if (from > to) {
			for (int i = from; i > to; i--) {
				Collections.swap(items, i, i - 1);
			}
		}
		items.set(to, v);
	}

	/**
	 * 设置不显示的item
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 设置默认选中的字段
	 */
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

}

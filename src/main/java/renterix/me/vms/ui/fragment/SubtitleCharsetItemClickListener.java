/*
 * Item tap handler for the charset list: marks the row, saves its index under subcharchoose,
 * returns it as subtitle_char with result code 10, and closes the activity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class SubtitleCharsetItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleCharsetFragment outer;
    final SharedPreferences preferences;
    SubtitleCharsetItemClickListener(SubtitleCharsetFragment fragment, SharedPreferences sp) {
	    outer = fragment;
	    preferences = sp;
    }
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		outer.adapter.selectItem(position);
		outer.adapter.notifyDataSetChanged();
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("subcharchoose", position);
		// commit writes synchronously, so the saved index is stored before finish is called.
		editor.commit();
		final Intent intent = new Intent();
		intent.putExtra("subtitle_char", position);
		outer.getActivity().setResult(10, intent);
		outer.getActivity().finish();
	}
}

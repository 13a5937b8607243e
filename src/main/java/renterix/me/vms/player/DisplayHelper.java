package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

/**
 * One tab of the play-to settings dialog (DisplayOptionsFragment): a single-choice list of the
 * display modes (type 0), of the qualities (type 1) or of the chapters (type 2); a choice is sent to
 * the box through the shared PlayerClient.
 */
public final class DisplayHelper extends ActionBarController implements AdapterView.OnItemClickListener {
	static final String[] DISPLAY_MODES = { "auto", "2D", "3D" };

	PlayerControl player;
	private ListView listView;
	private ArrayAdapter<String> adapter;
	private final List<String> items = new ArrayList<String>();
	private int displayType;
	private String bitrate;

	public DisplayHelper(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public void init() {
		player = PlayerClient.getInstance();
	}

	public void bindViews(View root) {
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		((ViewGroup) root).addView(listView);
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public void initDisplayMode(String mode) {
		items.clear();
		for (String m : DISPLAY_MODES) {
			items.add(m);
		}
		adapter.notifyDataSetChanged();
		updateDisplayMode(mode);
	}

	public void setQuality(String quality, String bitrate) {
		this.bitrate = bitrate;
		items.clear();
		items.add("auto");
		if (quality != null && quality.length() > 0 && !"auto".equals(quality)) {
			items.add(quality);
		}
		adapter.notifyDataSetChanged();
		listView.setItemChecked(Math.max(0, items.indexOf(quality)), true);
	}

	public void setChapters(int total, int chapter) {
		items.clear();
		for (int i = 1; i <= total; i++) {
			items.add(String.valueOf(i));
		}
		adapter.notifyDataSetChanged();
		updateChapter(chapter);
	}

	public void updateDisplayMode(String mode) {
		int index = items.indexOf(mode == null ? "auto" : mode);
		if (index >= 0) {
			listView.setItemChecked(index, true);
		}
	}

	/** Chapters count from 1. */
	public void updateChapter(int chapter) {
		if (chapter > 0 && chapter <= items.size()) {
			listView.setItemChecked(chapter - 1, true);
		}
	}

	/** Nothing is held outside the fragment's views. */
	public static void release() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = items.get(position);
		if (displayType == 0) {
			player.control("displayMode", item);
		} else if (displayType == 1) {
			player.setQuality(item, bitrate);
		} else if (displayType == 2) {
			player.control("chapter", item);
		}
	}

	@Override
	public void onError(Exception e, String method) {
	}
}

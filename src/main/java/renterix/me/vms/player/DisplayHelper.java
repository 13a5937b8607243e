/*
 * One list serves three option tabs, and displayType decides what the rows mean and which
 * PlayerClient command a tap sends. The adapter must exist before the list, so init runs before
 * bindViews. One of initDisplayMode, setQuality or setChapters then fills the rows and checks the
 * current one. Because every fill clears the adapter first, the list shows one kind of option at a
 * time.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.selvevel.lib.playback.PlayerClient;

/**
 * Presenter of the play-to settings' option tab: one list of display modes (type 0), of the
 * quality (type 1) or of the chapters (type 2); a tap sends the choice to the playing device.
 */
public final class DisplayHelper extends ActionBarController implements AdapterView.OnItemClickListener {
    /**
     * The array order fixes the row positions, and updateDisplayMode finds a mode's row by
     * matching its text against these entries.
     */
    static final String[] DISPLAY_MODES = {"auto", "fullscreen", "original", "16:9", "4:3"};
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private int displayType;
    private String bitrate;

    public DisplayHelper(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * Must run before bindViews, which hands this adapter to the list it creates.
     */
    public final void init() {
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice);
    }

    /**
     * The passed view must be a LinearLayout; the list is added to it filling both directions.
     */
    public final void bindViews(View view) {
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((LinearLayout) view).addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void setDisplayType(int type) {
        displayType = type;
    }

    public final void initDisplayMode(String mode) {
        adapter.clear();
        for (String m : DISPLAY_MODES) {
            adapter.add(m);
        }
        updateDisplayMode(mode);
    }

    public final void updateDisplayMode(String mode) {
        // A null mode checks "auto", which is row 0.
        listView.setItemChecked(adapter.getPosition(mode == null ? "auto" : mode), true);
    }

    public final void setQuality(String quality, String bitrate) {
        // Kept only so it can be sent back with setQuality when the single quality row is tapped.
        this.bitrate = bitrate;
        adapter.clear();
        adapter.add(quality);
        listView.setItemChecked(0, true);
    }

    /**
     * Lists chapters 1 to total and checks the current one.
     */
    public final void setChapters(int total, int current) {
        adapter.clear();
        for (int i = 1; i <= total; i++) {
            adapter.add(String.valueOf(i));
        }
        updateChapter(current);
    }

    public final void updateChapter(int chapter) {
        // Chapters count from 1 and rows from 0, so chapter 3 checks row 2. Chapter 0, a negative
        // chapter or one above the row count is ignored, and the previous check stays.
        if (chapter > 0 && chapter <= adapter.getCount()) {
            listView.setItemChecked(chapter - 1, true);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row text itself is the value sent, such as "16:9" or "3".
        String value = adapter.getItem(position);
        if (displayType == 0) {
            PlayerClient.getInstance().control("displayMode", value);
        } else if (displayType == 1) {
            PlayerClient.getInstance().setQuality(value, bitrate);
        } else {
            PlayerClient.getInstance().control("chapter", value);
        }
    }

    public static void release() {
    }

    @Override
    public final void onError(Exception e, String method) {
    }
}

package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selvevel.lib.playback.AudioChannel;
import org.selvevel.lib.playback.AudioChannelsListener;
import org.selvevel.lib.playback.AudioChannelsRequest;
import org.selvevel.lib.playback.AudioChannelsResponse;
import org.selvevel.lib.playback.AudioStateListener;
import org.selvevel.lib.playback.AudioSwitchListener;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.SetAudioChannelRequest;
import renterix.me.vms.R;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.VideoCallback;
import renterix.me.vms.ui.adapter.ItemListAdapter;

/**
 * Lists the player's audio channels and switches between them through the shared PlayerClient.
 */
public final class MediaListController extends ActionBarController implements View.OnClickListener,
		AdapterView.OnItemClickListener, AudioChannelsListener, AudioStateListener, AudioSwitchListener {
	private VideoCallback mediaRequest;
	private ListView mediaList;
	private TextView emptyText;
	private RelativeLayout contentLayout;
	ItemListAdapter mediaAdapter;
	PlayerControl mediaClient;

	public MediaListController(FragmentActivity act, Handler handler) {
		super(act, handler);
		mediaRequest = LoaderFactory.createVideoRequest(activity, this);
	}

	/**
	 * initClient must run before bindViews, because bindViews calls loadAudioChannels on
	 * mediaClient.
	 */
	public final void initClient() {
		mediaClient = PlayerClient.getInstance();
		mediaClient.setAudioStateListener((AudioStateListener) this);
		mediaClient.setAudioChannelsListener((AudioChannelsListener) this);
		mediaClient.setAudioSwitchListener((AudioSwitchListener) this);
	}

	@Override
	public final void enableActions() {
		super.enableActions();
		if (mediaRequest != null)
			mediaRequest.bind(this);
	}

	public void onResume() {
	}

	public final void releaseClient() {
		// Only the switch listener is cleared here; the state and channel listeners stay
		// registered.
		mediaClient.setAudioSwitchListener((AudioSwitchListener) null);
	}

	@Override
	public final void onError(Exception e, String arg1) {
	}

	public final void bindViews(View view) {
		emptyText = (TextView) view.findViewById(R.id.subtitle_empty);
		contentLayout = (RelativeLayout) view.findViewById(R.id.audio_selecter_content_layout);
		mediaList = (ListView) view.findViewById(R.id.audio_list);
		mediaAdapter = new ItemListAdapter(activity);
		mediaList.setAdapter(mediaAdapter);
		mediaList.setOnItemClickListener(this);
		mediaClient.requestAudioChannels();
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
		if (!mediaAdapter.isSelected(postion)) {
			AudioChannel stream = (AudioChannel) arg1.getTag(R.id.item_tag_key);
			// stream is null-checked for the index but not for the call that follows.
			mediaAdapter.setSelectedIndex(stream == null ? 0 : stream.index);
			mediaClient.setAudioChannel(stream.name, stream.id, stream.index);
		}
	}

	@Override
	 public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.audio_selecter_content_layout:
				emptyText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public final SetAudioChannelRequest onAudioChannelSet(SetAudioChannelRequest result) {
		// Listener callbacks hop to the UI thread and are skipped once the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			// A confirmed channel change closes the screen.
			activity.runOnUiThread(new FinishActivityTask(this));
		}
		return result;
	}

	@Override
	public final void onAudioChannelChanged(AudioChannelsResponse param1) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new MediaItemUpdateTask(this, param1));
		}
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	@Override
	public final AudioChannelsRequest onAudioChannelsLoaded(AudioChannelsRequest result) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new MediaListRefreshTask(this, result));
		}
		return result;
	}
}

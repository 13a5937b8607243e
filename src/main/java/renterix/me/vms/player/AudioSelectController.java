/*
 * Lets the user pick an audio stream for the current video and returns the choice to the calling
 * activity. setPlayerInfo must be called before bindViews, because bindViews runs loadAudios,
 * which reads the streams and the current audio name from playerInfo. loadAudios fills the list or
 * shows the empty text. A tap on an unselected row packs the stream into an Intent, sets result
 * code 4 and finishes the activity. Request errors for "getAudios" reveal contentLayout, and
 * tapping it runs loadAudios again.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel.Streams.Audio;
import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.VideoCallback;
import renterix.me.vms.ui.adapter.AudioStreamAdapter;

public final class AudioSelectController extends ActionBarController implements View.OnClickListener, AdapterView.OnItemClickListener {
	private VideoCallback audioRequest;
	private ListView audioList;
	private TextView emptyText;
	private RelativeLayout contentLayout;
	private AudioStreamAdapter audioAdapter;
	private ListingView playerInfo;

	public final void setPlayerInfo(ListingView info) {
		playerInfo = info;
	}

	public AudioSelectController(FragmentActivity act, Handler handler) {
		super(act, handler);
		// The request object is created once here and is only re-bound to this controller in
		// enableActions.
		audioRequest = LoaderFactory.createVideoRequest(activity, this);
	}

	public static void init() {
	}

	@Override
	public final void enableActions() {
		super.enableActions();
		if (audioRequest != null)
			audioRequest.bind(this);
	}

	@Override
	public final void disableActions() {
		super.disableActions();
	}

	public void onResume() {
	}

	public static void release() {
	}

	@Override
	public final void onError(Exception e, String actionName) {
		// Only errors from the "getAudios" action change the views; network errors leave them as
		// they are.
		if ("getAudios".equals(actionName)) {
			if (e instanceof NetworkException) {

			} else if (e instanceof jsonrpc.api.exception.RpcException) {
				emptyText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				audioList.setVisibility(View.GONE);
			} else if (e instanceof IOException) {
				emptyText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				audioList.setVisibility(View.GONE);
			}
		}
	}

	public final void bindViews(View view) {
		emptyText = (TextView) view.findViewById(R.id.subtitle_empty);
		emptyText.setVisibility(View.GONE);
		contentLayout = (RelativeLayout) view.findViewById(R.id.audio_selecter_content_layout);
		contentLayout.setVisibility(View.GONE);
		contentLayout.setOnClickListener(this);
		audioList = (ListView) view.findViewById(R.id.audio_list);
		audioList.setVisibility(View.GONE);
		// The adapter is attached to the list only in loadAudios, and only when there is at least
		// one stream.
		audioAdapter = new AudioStreamAdapter(activity);
		audioList.setOnItemClickListener(this);
		loadAudios();
	}

	/**
	 * Reads the stream list from the player and chooses between the list and the empty text; a
	 * null list and an empty list are handled the same way.
	 */
	private void loadAudios() {
		VideoPlayerPresenter vmsplayer = playerInfo.getSearchResult();
		List<Audio> audios = vmsplayer.getAudioStreams();
		if (audios != null) {
			if (audios.size() != 0) {
				for (int i = 0; i < audios.size(); i++) {
					// The current audio name is compared with the stream's index as text; for
					// example, a name of "2" marks the stream whose index is 2, and the search
					// stops at the first match.
					if (vmsplayer.getAudioName().equals(String.valueOf(audios.get(i).index))) {
						audioAdapter.selectItem(i);
						break;
					}
				}
				audioList.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				// The selection is set before the items are handed over; if nothing matches, no
				// row is marked.
				audioAdapter.setItems(audios, false);
				audioList.setAdapter(audioAdapter);
			} else {
				audioList.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			audioList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
		// A tap on the row that is already selected does nothing, so the activity only closes when
		// the stream actually changes.
		if (!audioAdapter.isSelected(postion)) {
			MobclickAgent.onEvent(activity, "videosetting", "changing_audios");
			audioAdapter.selectItem(postion);
			audioAdapter.notifyDataSetChanged();
			Integer id = audioAdapter.getPath().get(postion).index;
			Intent intent = new Intent();
			// The extras carry the stream's language as "audioname", its index as text as
			// "audioid", and the row position as "audioindex".
			intent.putExtra("audioname",
							audioAdapter.getPath().get(postion).language);
			intent.putExtra("audioid", String.valueOf(id));
			intent.putExtra("audioindex", postion);
			// The caller tells this result apart by result code 4.
			activity.setResult(4, intent);
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The retry tap hides the error layout and the empty text, then rebuilds the list from
			// the same player data.
			case R.id.audio_selecter_content_layout:
				emptyText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				loadAudios();
				break;
			default:
				break;
		}
	}
}

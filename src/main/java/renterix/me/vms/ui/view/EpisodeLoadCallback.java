/*
 * Receives the loaded season list and stores it on EpisodeSelectPopup. It adds one button per
 * season to the season bar and marks the button for the popup's selectedSeason. Within that season
 * it finds the position of selectedEpisodeId and hands the season's episodes to the adapter. The
 * indices it writes back are read later by SeasonClickListener when the user switches seasons.
 */
package renterix.me.vms.ui.view;

import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class EpisodeLoadCallback extends
		ResultHolder<List<SelveVelMode.EpisondesData>> {

	final EpisodeSelectPopup popup;

	EpisodeLoadCallback(EpisodeSelectPopup selectPopup) {
		popup = selectPopup;
	}

	@Override
	public void run() {
		// A null result leaves the popup unchanged.
		if (value == null) {
			return;
		}
		List<SelveVelMode.EpisondesData> episondesDatas = value;
		popup.episodes = episondesDatas;
		LinearLayout.LayoutParams seasonParams = new LinearLayout.LayoutParams(
				122, -1);
		seasonParams.setMargins(0, 0, 76, 0);

		for (int i = 0; episondesDatas != null && i < episondesDatas.size(); i++) {
			SelveVelMode.EpisondesData data = episondesDatas.get(i);
			int season = data.season;
			// The season whose number equals selectedSeason supplies both the shown index and the
			// index whose episode highlight is kept.
			if (season == popup.selectedSeason) {
				popup.selectedSeasonIndex = i;
				popup.highlightedSeasonIndex = popup.selectedSeasonIndex;
			}
			Button seasonButton = (Button) popup.inflater.inflate(
					R.layout.layout_button, null);
			seasonButton.setOnClickListener(new SeasonClickListener(popup));
			// Button text is S followed by the season number; for example, season 3 gives S3.
			seasonButton.setText((new StringBuilder("S")).append(season)
					.toString());
			// The tag holds the list index, which SeasonClickListener reads back to select this
			// season.
			seasonButton.setTag(Integer.valueOf(i));
			if (i == episondesDatas.size() - 1) {
				seasonParams.setMargins(0, 0, 20, 0);
			}
			popup.seasonButtons.addView(seasonButton, seasonParams);
		}

		// Selection is applied in a second pass over all children, so exactly the button at
		// selectedSeasonIndex ends up selected.
		for (int i = 0; i < popup.seasonButtons.getChildCount(); i++) {
			Button seasonButton = (Button) popup.seasonButtons.getChildAt(i);
			seasonButton.setSelected(false);
			if (popup.selectedSeasonIndex == i) {
				seasonButton.setSelected(true);
			}
		}

		if (popup.episodes == null || popup.episodes.size() == 0) {
			return;
		} else {
			// If no season matched, selectedSeasonIndex keeps its earlier value, 0 by default, so
			// the first season is shown.
			SelveVelMode.EpisondesData episonseasonData = popup.episodes
					.get(popup.selectedSeasonIndex);
			int count = episonseasonData.episodes.size();
			for (int i = 0; i < count; i++) {
				VideoModel.EpisodeDetail episodeDetail = episonseasonData.episodes
						.get(i);
				int episodeId = episodeDetail.episode;
				// If no episode matches, selectedEpisodeIndex keeps its previous value.
				if (popup.selectedEpisodeId == episodeId) {
					popup.selectedEpisodeIndex = i;
					break;
				}
			}

			popup.episodeAdapter.setItems(episonseasonData.episodes, true);
			return;
		}
	}
}

/*
 * Handles a tap on a season button. It marks that button selected, scrolls the season bar to bring
 * the button into view, and shows that season's episodes. The episode highlight is kept only when
 * this is the preselected season.
 */
package renterix.me.vms.ui.view;

import android.view.View;
import android.widget.Button;

import jsonrpc.api.call.model.SelveVelMode;

final class SeasonClickListener implements View.OnClickListener {

	final EpisodeSelectPopup popup;

	SeasonClickListener(EpisodeSelectPopup selectPopup) {
		popup = selectPopup;
	}

	@Override
	public final void onClick(View view) {
		popup.selectedSeasonIndex = (Integer) view.getTag();
		for (int i = 0; i < popup.seasonButtons.getChildCount(); i++) {
			Button child = (Button) popup.seasonButtons.getChildAt(i);
			child.setSelected(false);
			if (popup.selectedSeasonIndex == i) {
				child.setSelected(true);
			}
		}

		int width = view.getWidth();
		int containerWidth = popup.seasonScroller.getWidth();
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];

		// If less than the button's width remains between its screen x and the bar's width, the
		// bar scrolls so the button's right edge meets the bar's edge. For example, left 600,
		// width 122 and bar width 700 give 22. A negative x scrolls left by that amount instead.
		if (containerWidth - x < width) {
			popup.scrollOffset = (view.getLeft() + view.getWidth() - containerWidth);
			popup.handler.post(popup.scrollToTask);
		} else if (x < 0) {
			popup.scrollOffset = x;
			popup.handler.post(popup.scrollByTask);
		}

		if (popup.episodes == null || popup.episodes.size() == 0) {
			return;
		}

		SelveVelMode.EpisondesData episodesData = popup.episodes
				.get(popup.selectedSeasonIndex);
		// Any other season clears the highlight with -1.
		if (popup.highlightedSeasonIndex == popup.selectedSeasonIndex) {
			popup.episodeAdapter.setSelectedPosition(popup.selectedEpisodeIndex);
		} else {
			popup.episodeAdapter.setSelectedPosition(-1);
		}

		popup.episodeAdapter.setItems(episodesData.episodes, true);
	}
}

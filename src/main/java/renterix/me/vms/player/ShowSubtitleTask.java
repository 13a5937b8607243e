/*
 * Posted by VideoPlayerPresenter.scheduleSubtitleRefresh to run half a second later. It asks the
 * player which subtitle is current for the presenter's audioIndex, stores that index and its name
 * through setSubtitle, and shows subtitles.
 */
package renterix.me.vms.player;

final class ShowSubtitleTask implements Runnable {
    final VideoPlayerPresenter presenter;

    ShowSubtitleTask(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int currentSubtitle = this.presenter.playerSetting.getCurrentSubtitle(this.presenter.audioIndex);
        String subtitleName = this.presenter.playerSetting.getSubtitleName(currentSubtitle);
        this.presenter.setSubtitle(currentSubtitle, subtitleName);
        this.presenter.showSubtitle();
    }
}

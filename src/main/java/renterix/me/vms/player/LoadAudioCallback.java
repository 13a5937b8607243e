/*
 * Applies the reply to VideoPlayerPresenter.loadAudioStream's remote update. A true reply records
 * the chosen language and audio name in the presenter and switches the player to that stream; a
 * null or false reply changes nothing.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.remote.callback.ResultHolder;

final class LoadAudioCallback extends ResultHolder<Boolean> {
    final VideoPlayerPresenter presenter;
    final String language;
    final String audioName;
    final int index;

    LoadAudioCallback(VideoPlayerPresenter presenter, String language, String audioName, int index) {
        this.presenter = presenter;
        this.language = language;
        this.audioName = audioName;
        this.index = index;
    }

    @Override
    public final void run() {
        if (this.value != null && this.value.booleanValue()) {
            this.presenter.setSubtitleLanguage(this.language);
            this.presenter.setAudioName(this.audioName);
            // The audio index also becomes the presenter's subtitleIndex, and subtitleLanguage is
            // written again with the same language.
            this.presenter.setEmbeddedSubtitle(this.index, this.language);
            this.presenter.playerSetting.setAudiaStream(this.index);
            this.presenter.playerControl.start();
        }
    }
}

/*
 * Contract for a player surface covering playback control, volume as a percentage, progress and
 * duration updates, and the seek listener it reports to.
 */
package renterix.me.vms.listener;

public interface PlayerView {

    void play();

    void setSeekListener(SeekListener seekListener);

    void setVolume(int percent);

    void updateProgress(long progress, long duration);

    void stop();

    void release();

}

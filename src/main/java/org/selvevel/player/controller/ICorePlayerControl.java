/*
 * Contract a player implements for transport control, position and duration queries, video
 * dimensions and screen scaling; it holds no state and sets no call order.
 */
package org.selvevel.player.controller;

public interface ICorePlayerControl {
    void start();

    void pause();

    void stop();

    void replay();

    boolean isPlaying();

    int getPercentage();

    long getCurrentPosition();

    long getDuration();

    int getVideoHeigth();

    int getVideoWidth();

    void seekTo(long pos);

    int getScreenSize();

    void setScreenSize(int size);

    void changeVideoSize(int percentage);
}

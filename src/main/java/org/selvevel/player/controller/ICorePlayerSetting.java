/*
 * Contract for a player's subtitle, audio-track and decoder settings. Subtitle and audio streams
 * are addressed by index within their counts, and the current selection is read back through a
 * format argument.
 */
package org.selvevel.player.controller;

public interface ICorePlayerSetting {

    void setSubPath(String path);

    void setSubFilePath(String tempPath, String filePath, int subtitle, String language);

    void setSubtitleVisible(boolean visable);

    boolean getSubtitleVisible();

    String getExtSubPath(int index);

    void setSubTitleDelay(float delay);

    float getSubTitleDelay();

    void setSubtitle(int index);

    int getCurrentSubtitle(int format);

    int getSubtitleCount();

    String getSubtitlelanguage(int index);

    String getSubtitleName(int index);

    void setSubtitleBottom(int pos, float scale);

    void setSubtitleSize(int pos);

    void setSubtitleColor(int color);

    void setSubtitleStyle(int style);

    void setAudiaStream(int index);

    int getAudioStreamCount();

    int getCurrentAudioStream(int format);

    String getAudioSreamName(int index);

    void switchDecoderMode(int mode);

    /**
     * changeVideoSize and getScreenSize match methods in ICorePlayerControl, so a class
     * implementing both interfaces satisfies each pair with a single method.
     */
    void changeVideoSize(int percentage);

    boolean isAirplay();

    int getScreenSize();

    int getDecoderMode();
}

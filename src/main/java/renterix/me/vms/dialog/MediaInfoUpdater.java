/*
 * Runnable that copies a SettingsEvent's font name, color, size and sync into the owning
 * SubtitleSettingsPopup when run. Sync is passed as its decimal text, so 1.5 becomes "1.5", and a
 * null event applies nothing.
 */
package renterix.me.vms.dialog;

import org.selvevel.lib.playback.SettingsEvent;

final class MediaInfoUpdater implements Runnable {
    final SettingsEvent mediaInfo;

    MediaInfoUpdater(SubtitleSettingsPopup subsettingspopup, SettingsEvent settingsEvent)
    {
        owner = subsettingspopup;
        mediaInfo = settingsEvent;
    }

    @Override
    public final void run()
    {
        SettingsEvent info = mediaInfo;
        if(info != null)
        {
            String fontName = info.fontName;
            owner.applyFontName(fontName);
            int color = info.color;
            owner.applyColor(color);
            int size = info.size;
            owner.applySize(size);
            double sync = info.sync;
            owner.applySync((new StringBuilder()).append(sync).toString());
        }
    }

    final SubtitleSettingsPopup owner;
}

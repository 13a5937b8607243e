/*
 * Handles drags on the OSD SeekBar for OsdControlView, reading and writing its fields directly.
 * Starting a drag sets seeking and pauses the matching refresh. While dragging, the time labels
 * follow the thumb. On release the 0–1000 progress becomes a position, which goes to the remote
 * client, the local player or, when locked, the seek callback; seeking is then cleared and refresh
 * resumes.
 */
package renterix.me.vms.ui.view;

import android.widget.SeekBar;

import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.lib.util.VmsLogger;

final class OsdSeekListener implements SeekBar.OnSeekBarChangeListener {
    final OsdControlView owner;

    OsdSeekListener(OsdControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
        // Remote drags stop status polling so incoming progress cannot move the thumb; local drags
        // stop the fade loop only when unlocked.
        if (owner.remote) {
            owner.handler.removeMessages(OsdHandler.MSG_REMOTE_UPDATE_PLAYER_INFO);
        } else {
            if (!owner.locked) {
                owner.handler.removeMessages(OsdHandler.MSG_FADE_OUT);
            }
            if (owner.osdListener != null) {
                owner.osdListener.show();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.remote) {
            // Progress is in thousandths of the duration, e.g. duration 120000 and progress 250
            // give pos 30000, which is sent to the server as a decimal string.
            int pos = (int) (owner.duration * seekBar.getProgress() / ((long) 1000));
            if (owner.playerService != null) {
                owner.playerService.control("seek", String.valueOf(pos));
                // Polling restarts one second later, replacing any poll already pending.
                owner.seeking = false;
                owner.handler.removeMessages(OsdHandler.MSG_REMOTE_UPDATE_PLAYER_INFO);
                owner.handler.sendEmptyMessageDelayed(OsdHandler.MSG_REMOTE_UPDATE_PLAYER_INFO, 1000);
            }
        } else {
            if (owner.osdListener != null) {
                owner.osdListener.show();
                owner.osdListener.hide();
            }
            if (!owner.locked) {
                int pos = (int) (owner.duration * seekBar.getProgress() / ((long) 1000));
                VmsLogger.info("OsdControlView", "mDuration" + owner.duration + "onStopTrackingTouch"
                        + "pos" + pos);
                // A target within 30000 of the end is pulled back to 30000 before it, or to 0 when
                // the whole duration is shorter; e.g. duration 100000 and pos 90000 becomes 70000.
                if ((owner.duration - pos) < 30 * 1000) {
                    if (owner.duration < 30 * 1000) {
                        pos = 0;
                    } else {
                        pos = (int) (owner.duration - 30 * 1000);
                    }
                }
                owner.player.seekTo(pos);
                // The pending message is removed before re-sending, so only one fade loop runs
                // after the seek.
                owner.handler.removeMessages(OsdHandler.MSG_FADE_OUT);
                owner.seeking = false;
                owner.handler.sendEmptyMessageDelayed(OsdHandler.MSG_FADE_OUT, 1000);
            } else {
                if (owner.seekCallback != null) {
                    int pos = (int) (owner.duration * seekBar.getProgress() / ((long) 1000));
                    owner.seekCallback.seekTo(pos);
                    owner.seeking = false;
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Only user drags in local mode update the labels and record a seek event; both branches
        // compute the same times, and only the unlocked one logs them.
        if (fromUser && !owner.remote) {
            owner.trackEvent("seek");
            if (!owner.locked) {
                long pos = 0;
                pos = owner.duration * progress / ((long) 1000);
                String generateTime = StringUtils.formatDuration(pos);
                VmsLogger.info("OsdControlView", "time"
                        + generateTime + "onProgressChanged");
                if (owner.currentTime != null) {
                    owner.currentTime.setText(generateTime);
                }
                if (owner.remainingTime != null) {
                    owner.remainingTime.setText("-"
                            + StringUtils.formatDuration(owner.duration - pos));
                }
            } else {
                long pos = 0;
                pos = owner.duration * progress / 1000;
                String generateTime = StringUtils.formatDuration(pos);
                if (owner.currentTime != null) {
                    owner.currentTime.setText(generateTime);
                }
                if (owner.remainingTime != null) {
                    owner.remainingTime.setText("-"
                            + StringUtils.formatDuration(owner.duration - pos));
                }
            }
        }
    }
}

/*
 * Reduces each broadcast to one unplugged flag and then pauses the owner's videoView, but only if
 * that view exists and is playing. Wired plug events and Bluetooth headset state changes are read
 * differently.
 */
package renterix.me.vms.player;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Pauses the local player when a wired or Bluetooth headset goes away, so the sound does not
// move to the loudspeaker.
final class HeadsetReceiver extends BroadcastReceiver {

    final VideoPlayController owner;

    HeadsetReceiver(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean unplugged;
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The sticky broadcast at registration carries the current state, not a change.
            unplugged = !isInitialStickyBroadcast() && intent.getIntExtra("state", 0) == 0;
        } else {
            // Any action other than a wired plug is read as a Bluetooth state change. A missing
            // extra defaults to DISCONNECTED and so counts as unplugged.
            unplugged = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                    BluetoothHeadset.STATE_DISCONNECTED) == BluetoothHeadset.STATE_DISCONNECTED;
        }
        // The receiver only pauses and never resumes, so plugging back in leaves playback paused.
        if (unplugged && owner.videoView != null && owner.videoView.isPlaying()) {
            owner.videoView.pause();
        }
    }
}

package renterix.me.vms.player;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

// Confirm button of the input dialog.
final class InputConfirmListener implements DialogInterface.OnClickListener {

    final AirPlayController owner;
    final EditText input;

    InputConfirmListener(AirPlayController owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    // Hands the entered text to the player, starts the server if it is not running, then
    // continues on a background thread.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        String result = input.getText().toString();

        if (owner.player != null) {
            // The typed password is the digest secret; the requests decode it again.
            owner.player.setUri(Uri.encode(result));
        }

        // The server starts when it is absent or not running.
        if ((owner.httpServer == null || !owner.httpServer.isRunning())) {
            owner.startHttpServer();
        }

        // The thread is created on every confirm and does nothing.
        Thread thread = new Thread(new StartPlayRunnable(this));
        thread.start();
    }
}

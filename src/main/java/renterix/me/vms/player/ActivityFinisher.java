package renterix.me.vms.player;

// Finishes the owner's activity unless it is already finishing.
final class ActivityFinisher implements Runnable {

    final PlayerActivity owner;

    ActivityFinisher(PlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Does nothing when the activity is null, and skips the finish call if finishing has
        // already begun.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.activity.finish();
        }
    }
}

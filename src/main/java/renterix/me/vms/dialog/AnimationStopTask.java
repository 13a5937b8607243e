/*
 * Posted with a delay by the play-to dialog to end the refresh spin and let the refresh button
 * start another.
 */
package renterix.me.vms.dialog;

final class AnimationStopTask implements Runnable {
    final PlaytoDialog owner;

    AnimationStopTask(PlaytoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.animating = false;
        owner.refreshButton.clearAnimation();
    }
}

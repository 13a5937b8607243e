/*
 * Holds an exception and the request tag naming where it arose, so onError can branch on the tag
 * later. All three values are fixed at construction.
 */
package renterix.me.vms.player;

// Hands an error from a request thread to the presenter's onError on the handler thread.
final class ErrorNotifier implements Runnable {

    final ActionBarController owner;

    final Exception error;

    final String method;

    ErrorNotifier(ActionBarController owner, Exception error, String method) {
        this.owner = owner;
        this.error = error;
        this.method = method;
    }

    @Override
    public final void run() {
        owner.onError(error, method);
    }
}

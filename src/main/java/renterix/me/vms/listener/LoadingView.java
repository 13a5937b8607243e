/*
 * Minimal contract for a loading indicator that can be shown and hidden.
 */
package renterix.me.vms.listener;

public interface LoadingView {

    void show();

    void hide();

}

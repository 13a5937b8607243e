/*
 * Receiver for seek requests, given as a progress position, plus a way to reset.
 */
package renterix.me.vms.listener;

public interface SeekListener {

    void seekTo(long progress);

    void reset();

}

/*
 * Three constants, STOP, UP and DOWN, with no fields or behaviour.
 */
package renterix.me.vms.ui.view;

public enum PullMode {
    STOP,
    UP,
    DOWN,
}

package renterix.me.vms.ui.view;

/**
 * Marker interface without members.
 */
public interface MarkerInterface {
}

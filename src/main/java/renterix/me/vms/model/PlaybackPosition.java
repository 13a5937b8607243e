/*
 * Plain holder pairing a VmsInfo with an int view type.
 */
package renterix.me.vms.model;

import renterix.me.vms.lib.model.VmsInfo;

public final class PlaybackPosition {

    public VmsInfo info;
    public int viewType;

}

/*
 * Plain holder for a list of episodes with public current and total counters and no behaviour.
 */
package renterix.me.vms.model;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

public final class EpisodeList {

    public int current;
    public int total;
    public List<SelveVelMode.EpisondesData> episodes;

}

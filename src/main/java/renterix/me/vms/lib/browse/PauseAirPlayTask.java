package renterix.me.vms.lib.browse;

final class PauseAirPlayTask implements Runnable {

    final JmDNSBrowser owner;

    PauseAirPlayTask(JmDNSBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.jmDNS != null) {
            owner.jmDNS.removeServiceListener("_airplay._tcp.local.", owner.airPlayListener);
            // Clears only the AirPlay devices; the VMS hosts keep their listener and stay listed.
            owner.serverList.clear();
        }
    }
}

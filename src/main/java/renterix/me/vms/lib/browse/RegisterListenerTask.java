/*
 * Runnable that, while the owner is not running, has it register its listeners and, when
 * airPlayAdded is set, also subscribes airPlayListener to AirPlay services.
 */
package renterix.me.vms.lib.browse;

final class RegisterListenerTask implements Runnable {
    final JmDNSBrowser owner;

    RegisterListenerTask(JmDNSBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if(!this.owner.running) {
            this.owner.registerListeners();
            if(this.owner.airPlayAdded) {
                this.owner.jmDNS.addServiceListener("_airplay._tcp.local.", this.owner.airPlayListener);
            }
        }

    }
}

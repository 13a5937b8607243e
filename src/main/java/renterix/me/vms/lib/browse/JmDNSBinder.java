/*
 * Local binder that hands bound clients the JmDNSService instance, typed as AbstractService.
 */
package renterix.me.vms.lib.browse;

import android.os.Binder;

public final class JmDNSBinder extends Binder {

	final JmDNSService service;

	public JmDNSBinder(JmDNSService service) {
		super();

		this.service = service;
	}

	public final AbstractService getService() {
		return service;
	}
}

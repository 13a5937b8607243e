package renterix.me.vms.lib.browse;

import android.os.Binder;

/**
 * Local binder that hands bound clients the SsdpService instance, typed as AbstractService.
 */
public final class SsdpBinder extends Binder {

	final SsdpService service;

	public SsdpBinder(SsdpService service) {
		super();

		this.service = service;
	}

	public final AbstractService getService() {
		return service;
	}
}

package renterix.me.vms.lib.browse;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries the service's looper; the service posts Runnables to it and no messages are handled.
 */
final class ServiceHandler extends Handler {

	final AbstractService service;

	/**
	 * Constructors a handler
	 * 
	 * @param looper
	 *            A message looper
	 */
	public ServiceHandler(AbstractService service, Looper looper) {
		super(looper);

		this.service = service;
	}
}

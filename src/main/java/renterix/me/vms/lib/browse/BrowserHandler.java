package renterix.me.vms.lib.browse;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries the browser's looper; the browser posts Runnables to it and no messages are handled.
 */
final class BrowserHandler extends Handler {

	final AbstractBrowser browser;

	/**
	 * Constructors a handler
	 * 
	 * @param looper
	 *            A message looper
	 */
	public BrowserHandler(AbstractBrowser browser, Looper looper) {
		super(looper);

		this.browser = browser;
	}
}

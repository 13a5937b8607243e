/*
 * Saves the GPU renderer name under the GPU preference key. GpuInfoRenderer runs it on a new
 * thread.
 */
package renterix.me.vms.ui.view;

import renterix.me.vms.prefs.PreferencesStore;

final class GpuInfoLogTask implements Runnable {

	final GpuInfoRenderer renderer;
	final String rendererName;

	GpuInfoLogTask(GpuInfoRenderer glSurfaceRenderer, String name) {
		renderer = glSurfaceRenderer;
		rendererName = name;
	}

	@Override
	public final void run() {
		PreferencesStore.putString("GPU", rendererName);
	}
}

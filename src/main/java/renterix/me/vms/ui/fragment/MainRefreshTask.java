/*
 * Posted 500 ms after menu actions to call refresh on the main navigator, when one is attached.
 */
package renterix.me.vms.ui.fragment;

final class MainRefreshTask implements Runnable {	
	final LibraryMenuFragment owner;
	MainRefreshTask( final LibraryMenuFragment owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if(owner.mainNavigator != null) {
			owner.mainNavigator.refresh();
		}
	}
}

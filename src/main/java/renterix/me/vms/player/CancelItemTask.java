/*
 * Background job that cancels the row at a position while holding the presenter's lock, so onEvent
 * cannot interleave with it.
 */
package renterix.me.vms.player;

final class CancelItemTask implements Runnable {
	final int position;
	final DownloadListPresenter owner;

	CancelItemTask(DownloadListPresenter presenter, int position) {
		owner = presenter;
		this.position = position;
	}

	@Override
	public final void run() {
		synchronized (owner.lock) {
			owner.cancelItem(position);
		}
	}
}

/*
 * Runnable that calls infoView's loadCallback.load() only when that callback is set.
 */
package renterix.me.vms.ui.view;

final class UserInfoTask implements Runnable {
    final UserInfoView infoView;

    UserInfoTask(UserInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void run() {
        if (infoView.loadCallback != null) {
            infoView.loadCallback.load();
        }
    }
}

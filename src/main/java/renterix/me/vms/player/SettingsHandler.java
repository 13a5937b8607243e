/*
 * Handles the cache-clearing result that SettingsPresenter's worker thread posts, on the thread
 * whose looper the handler was created with. Each message first refreshes the shown cache size. It
 * then closes the progress dialog and, unless the activity is finishing, shows a success or
 * failure toast.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.os.Message;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;

final class SettingsHandler extends Handler {
final SettingsPresenter owner;
SettingsHandler(SettingsPresenter owner) {
    super();
    this.owner = owner;
}
	@Override
	public final void handleMessage(Message msg) {
    // Recomputed for every message, including unknown codes, by walking the cache folders again.
    final String formatSize = MediaFileUtils.formatSize(owner.getCacheSize());
    if (owner.cacheSizeText != null) {
        owner.cacheSizeText.setText(formatSize);
    }		
	  switch (msg.what) {
    case SettingsPresenter.CLEAR_CACHE_OK:
        if (owner.cacheDialog != null) {
            owner.cacheDialog.dismiss();
            owner.cacheDialog = null;
        }
        if (owner.cacheSizeText != null) {
            owner.cacheSizeText.setText(formatSize);
        }
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.showToast(R.string.clear_cache_ok);
        }
        break;
    case SettingsPresenter.CLEAR_CACHE_FAIL:
        if (owner.cacheDialog != null) {
            owner.cacheDialog.dismiss();
            owner.cacheDialog = null;
        }
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.showToast(R.string.clear_cache_fail);
        }
        break;
    default:
        break;
	        }
	    }
     
}

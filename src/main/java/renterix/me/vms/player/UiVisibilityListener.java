/*
 * Hides the photo viewer's top and bottom bars whenever the reported system UI visibility equals
 * SYSTEM_UI_FLAG_VISIBLE, meaning no hide flags are set.
 */
package renterix.me.vms.player;

import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final SystemUiHideTask owner;

    UiVisibilityListener(SystemUiHideTask systemUiHideTask) {
        this.owner = systemUiHideTask;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            owner.viewer.topBar.setVisibility(View.GONE);
            owner.viewer.bottomBar.setVisibility(View.GONE);
        }
    }
}

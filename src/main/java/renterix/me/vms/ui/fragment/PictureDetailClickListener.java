/*
 * Click handler that asks the owning PictureDetailFragment's presenter to refresh, and does
 * nothing while the presenter is null.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class PictureDetailClickListener implements View.OnClickListener {
    final PictureDetailFragment fragment;

    PictureDetailClickListener(PictureDetailFragment pictureDetailFragment) {
        this.fragment = pictureDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.presenter != null) {
            this.fragment.presenter.refresh();
        }
    }
}

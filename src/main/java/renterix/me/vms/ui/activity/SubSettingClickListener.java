/*
 * Click listener that closes the sub-setting screen, handing result code 15 and an empty Intent
 * back to whoever started it for a result.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.view.View;

final class SubSettingClickListener implements View.OnClickListener {
    final SubSettingActivity activity;
    
    SubSettingClickListener(final SubSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent i = new Intent();
        activity.setResult(15, i);
        activity.finish();
    }
}

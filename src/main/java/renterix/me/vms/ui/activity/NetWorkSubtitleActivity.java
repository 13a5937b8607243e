/*
 * Builds a bare FrameLayout container and, on a fresh start only, adds a ManageDownSubFragment to
 * it, copying the subtitle type, name and path from the launching intent. When the activity is
 * recreated with saved state, the fragment manager restores the fragment itself, so adding it
 * again would stack a duplicate.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import renterix.me.vms.R;
import renterix.me.vms.ui.fragment.ManageDownSubFragment;

/**
 * Subtitle manager started by the player for a result: shows the downloaded subtitles
 * (ManageDownSubFragment), from which the online search (NetWorkSubtitleFragment) is pushed into the
 * same container; both end it with result 6 carrying "subpath" and "type".
 */
public final class NetWorkSubtitleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id._player_bottom);
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Bundle args = new Bundle();
            // The intent key is type.extra, but the fragment reads type. Without extras, the type
            // falls back to ManageDownSubFragment.defaultType and both strings are null.
            args.putInt("type", extras != null ? extras.getInt("type.extra") : ManageDownSubFragment.defaultType);
            args.putString("ext_name", extras != null ? extras.getString("ext_name") : null);
            args.putString("ext_subpath", extras != null ? extras.getString("ext_subpath") : null);
            ManageDownSubFragment fragment = new ManageDownSubFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id._player_bottom, fragment).commit();
        }
    }
}

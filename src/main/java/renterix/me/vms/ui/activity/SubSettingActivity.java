package renterix.me.vms.ui.activity;

/**
 * Subtitle settings screen. Its button (SubSettingClickListener) closes it with result 15, which
 * VideoSettingDialog.onActivityResult hands on to the player.
 */
public class SubSettingActivity extends BaseActivity {
}

/*
 * Settings screen. A SettingsPresenter loads its data at creation and builds its views from the
 * inflated list once the activity exists. It receives values picked on child screens through
 * onActivityResult, where the result code selects which setting changes. Actions are enabled only
 * between resume and pause, and the presenter's onLoaded and onSaved hooks run on stop and
 * destroy.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.SettingsPresenter;

public class SettingFragment extends BaseTitleFragment {

    private SettingsPresenter presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettingsPresenter(getActivity(), new Handler());
        presenter.initData();

    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = layoutinflater.inflate(R.layout.setting_view_list, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.initViews(contentView);

        bindTitleViews(contentView);

        titleText.setText(getActivity().getResources().getString(R.string.menu_item_settings));
        backButton.setImageResource(R.drawable.ic_button_back);
        actionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingFragment");
        if (presenter != null) {
            presenter.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingFragment");
        if (presenter != null) {
            presenter.disableActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onLoaded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onSaved();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is applied when data is null, even for result codes that read nothing from
        // extras.
        if (data != null) {
            Bundle args = data.getExtras();
            // Codes 1 and 2 read from the extras bundle, so they also require it to be non-null,
            // while codes 100 to 102 read the intent extra directly.
            if (requestCode == 0 && resultCode == 1 && args != null) {
                // getString returns null for a missing key, and that null is passed to
                // setAirplayMode as it is.
                String result = args.getString("mode_value_key");
                presenter.setAirplayMode(result);
            } else if (requestCode == 0 && resultCode == 2 && args != null) {
                int result = args.getInt("code_value_key");
                presenter.setImageQuality(result);
            } else if (requestCode == 0 && resultCode == 100) {
                // A missing position yields -1; for example, resultCode 101 with position 3 calls
                // setSubLang(3), while an absent extra calls setSubLang(-1).
                int result = data.getIntExtra("intent_result_position", -1);
                presenter.setAudioLang(result);
            } else if (requestCode == 0 && resultCode == 101) {
                int result = data.getIntExtra("intent_result_position", -1);
                presenter.setSubLang(result);
            } else if (requestCode == 0 && resultCode == 102) {
                int result = data.getIntExtra("intent_result_position", -1);
                presenter.setSubCharset(result);
            }
        }
    }
}

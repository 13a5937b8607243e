/*
 * Builds the about screen on the shared title bar. The back icon is set and the action button
 * hidden. The installed package's versionName goes into the version line, and a click on the
 * privacy policy view is passed to WebLinks. Page start and end are reported to MobclickAgent in
 * onResume and onPause.
 */
package renterix.me.vms.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.prefs.WebLinks;

/**
 * About screen: the app's version name and the privacy policy link.
 */
public class AboutFragment extends BaseTitleFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        bindTitleViews(view);
        titleText.setText(R.string.title_about);
        backButton.setImageResource(R.drawable.ic_button_back);
        // INVISIBLE rather than GONE keeps the space the button takes in the title bar.
        actionButton.setVisibility(View.INVISIBLE);
        // If the package lookup below throws, version stays empty and every "|" in the
        // about_version string is replaced with nothing.
        String version = "";
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(
                getString(R.string.about_version).replace("|", version));
        view.findViewById(R.id.about_privacy_policy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutFragment");
    }

    /**
     * Only the privacy policy view is registered with this listener, so every click opens the
     * policy without checking the view.
     */
    @Override
    public void onClick(View v) {
        WebLinks.openPrivacyPolicy(getActivity());
    }
}

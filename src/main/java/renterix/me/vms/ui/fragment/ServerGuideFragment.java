/*
 * Guides the user toward setting up a server. The guide panel and login image are shown only when
 * no user was online at creation. Clicks open the login reminder or manual server setup in a
 * FragmentManagerActivity, open the server web page, or leave with result 2. Results 1 and 2 for
 * request 0 are passed back to the host activity, which then finishes, so an outcome from the
 * login or setting screen also closes this guide.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;

import renterix.me.vms.R;
import renterix.me.vms.prefs.WebLinks;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class ServerGuideFragment extends BaseTitleFragment implements View.OnClickListener {
    public static String TAG = ServerGuideFragment.class.getSimpleName();
    private View contentView;
    /**
     * The login image view of this fragment instance.
     */
    private ImageView guideImage;
    private TextView guideLinkText;
    private RelativeLayout guideLayout;
    /**
     * Set once in onCreate and not refreshed afterwards, so the panel's visibility reflects the
     * login state at creation time.
     */
    private boolean isOnline = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo minfo = JNIRenterixUtils.getCurrentUserInfo();
        // A null user info counts as offline, which keeps the guide panel and login image visible.
        isOnline = minfo == null ? false:minfo.isOnline;

    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle savedInstanceState) {
        this.contentView = layoutinflater.inflate(R.layout.server_guide_fragment, viewgroup, false);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindTitleViews(contentView);
        titleText.setText(R.string.server_guide);
        backButton.setImageResource(R.drawable.ic_button_back);
        actionButton.setVisibility(View.INVISIBLE);

        guideLayout = (RelativeLayout) contentView.findViewById(R.id.guide_layout);
        guideImage = (ImageView) contentView.findViewById(R.id.guide_login_image);
        guideLinkText = (TextView) contentView.findViewById(R.id.guide_link_image);
        // Paint.setFlags replaces the paint's whole flag set with the underline flag rather than
        // adding it to the existing flags.
        guideLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        guideLinkText.setOnClickListener(this);
        ((ImageView)contentView.findViewById(R.id.guide_back_image)).setOnClickListener(this);
        ((ImageView)contentView.findViewById(R.id.guide_setting_image)).setOnClickListener(this);
        guideImage.setOnClickListener(this);
        if (!isOnline) {
            guideLayout.setVisibility(View.VISIBLE);
            guideImage.setVisibility(View.VISIBLE);
        }else{
            guideLayout.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled. Result codes 1 and 2 both forward the code and data to
        // the host and finish it, and any other result leaves this screen open.
        if (requestCode == 0  && resultCode == 1) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        } else if (requestCode == 0  && resultCode == 2) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.guide_login_image:
            Intent loginIntent = new Intent(getActivity(),
                    FragmentManagerActivity.class);
            // The target fragment is named by class in the fragment_name extra, so the shared
            // FragmentManagerActivity knows which page to host.
            loginIntent.putExtra("fragment_name",
                    LoginRemindFragment.class.getName());
            loginIntent.putExtra("type_key", 3);
            // Started through the activity with request code 0, the same code the result handler
            // checks.
            getActivity().startActivityForResult(loginIntent, 0);
            break;
        case R.id.guide_link_image:
            WebLinks.openServerPage(getActivity());
            break;
        case R.id.guide_setting_image:
            Intent settingIntent = new Intent(getActivity(),
                    FragmentManagerActivity.class);
            settingIntent.putExtra("fragment_name",
                    ServerSettingFragment.class.getName());
            getActivity().startActivityForResult(settingIntent, 0);
            break;
        case R.id.guide_back_image:
            // Leaves with result 2 and no data, the same code the result handler forwards when a
            // child screen returns it.
            getActivity().setResult(2);
            getActivity().finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServerGuideFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerGuideFragment");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

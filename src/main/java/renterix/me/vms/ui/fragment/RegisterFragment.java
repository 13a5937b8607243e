/*
 * Registration screen driven by a RegisterController, with two modes chosen by the intent's
 * type_key extra. In mode 1 the window goes full screen. In that mode, a back press the controller
 * does not consume opens the welcome screen and finishes this activity; in any other mode the base
 * back handling runs. The controller's views are bound in onCreateView along with the title bar,
 * and lifecycle events resume, pause, stop and release it.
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
import renterix.me.vms.player.RegisterController;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class RegisterFragment extends BaseTitleFragment
{
    public static String simpleName = RegisterFragment.class.getSimpleName();
    private View rootView;
    private RegisterController controller;
    private int type = 0;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes to make room for the soft
        // keyboard.
        getActivity().getWindow().setSoftInputMode(16);
        type = getActivity().getIntent().getIntExtra("type_key", 0);
        if (type == 1) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. It is set only for type 1; the
            // default type 0 leaves the window as it is.
            getActivity().getWindow().setFlags(1024, 1024);

        }

        this.controller = new RegisterController(getActivity(), new Handler());
        this.controller.init();
        this.controller.setType(type);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_register, null);
        bindTitleViews(this.rootView);
        this.backButton.setImageResource(R.drawable.ic_title_back);
        this.actionButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.title_renterix_register);

        // The controller already exists here because onCreate runs before onCreateView. Its views
        // are bound here, not in onActivityCreated.
        if (this.controller != null)
            this.controller.bindViews(this.rootView);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("RegisterFragment");
        if (this.controller != null)
            this.controller.resume();
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
        if (this.controller != null)
            this.controller.pause();
    }

    public void onStop()
    {
        super.onStop();
        if (this.controller != null)
            this.controller.stop();
    }

    /**
     * Public entry that runs the same decision as the back button.
     */
    public final void goBack()
    {
        onBackClicked();
    }

    public void onDestroy()
    {
        super.onDestroy();
        if (this.controller != null)
            this.controller.release();
    }

    @Override
    public final void onBackClicked()
    {
        // The controller gets the first chance: if handleBack returns true, the press is consumed
        // and nothing else happens. For type 1 the welcome screen is started before this activity
        // finishes.
        if ((this.controller == null) || (!this.controller.handleBack())) {
            if (type == 1) {
                Intent welcomeIntent = new Intent(getActivity(), FragmentManagerActivity.class);
                welcomeIntent.putExtra("fragment_name", WelcomeFragment.class.getName());
                getActivity().startActivity(welcomeIntent);
                getActivity().finish();

            } else
            {
                super.onBackClicked();
            }
        }
    }
}

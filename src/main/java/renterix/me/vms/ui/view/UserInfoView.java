/*
 * Builds a row of a spinner, a name text and a register entry. setViewType and setLoginSucess
 * decide which of them show and what the name text says. The register entry starts
 * FragmentManagerActivity, passing the register fragment's class name as the fragment_name extra.
 * Clicks on the row or on the name text are posted to run later as a UserInfoTask given this view.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;

import renterix.me.vms.R;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.RegisterFragment;

/**
 * Account header of the side menu. View type 0: logged out, 1: logging in; setLoginSucess shows
 * the logged-in user. A click asks the load callback, when one is set, to load the account; logged
 * out, the register entry beside it opens the register screen.
 */
public class UserInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Loads the account shown by the view.
     */
    public interface LoadCallback {
        void load();
    }

    LoadCallback loadCallback;

    LibraryView mainListener;

    private final TextView nameText;

    private final ProgressBar progressBar;

    private final TextView registerText;

    private int viewType;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        addView(nameText);
        registerText = new TextView(context);
        registerText.setText(R.string.registe);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FragmentManagerActivity.class);
                intent.putExtra("fragment_name", RegisterFragment.class.getName());
                getContext().startActivity(intent);
            }
        });
        addView(registerText);
        // The name text gets its own listener because a clickable child consumes its clicks before
        // the row sees them.
        nameText.setOnClickListener(this);
        setOnClickListener(this);
        setViewType(0);
    }

    public final void setIMainListener(LibraryView listener) {
        mainListener = listener;
    }

    public final void setViewType(int type) {
        viewType = type;
        progressBar.setVisibility(type == 1 ? VISIBLE : GONE);
        // Type 0 shows the login text; every other type clears the name until setLoginSucess fills
        // it.
        nameText.setText(type == 0 ? getContext().getString(R.string.login) : "");
        registerText.setVisibility(type == 0 ? VISIBLE : GONE);
    }

    public final void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    public final void setLoginSucess(UserInfo userInfo) {
        // Type 2 is set only here, never through setViewType.
        viewType = 2;
        progressBar.setVisibility(GONE);
        nameText.setText(userInfo.username);
        registerText.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // post runs the task on the UI thread after the current event has finished, not inside
        // this click.
        post(new UserInfoTask(this));
    }
}

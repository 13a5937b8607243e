package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.selvevel.usercenter.JNIRenterixUtils.UserInfo;

import renterix.me.vms.R;
import renterix.me.vms.listener.LibraryView;

/**
 * Account header of the side menu. View type 0: logged out, 1: logging in; setLoginSucess shows
 * the logged-in user. A click asks the load callback, when one is set, to load the account.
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

    private int viewType;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        addView(nameText);
        setOnClickListener(this);
        setViewType(0);
    }

    public final void setIMainListener(LibraryView listener) {
        mainListener = listener;
    }

    public final void setViewType(int type) {
        viewType = type;
        progressBar.setVisibility(type == 1 ? VISIBLE : GONE);
        nameText.setText(type == 0 ? getContext().getString(R.string.login) : "");
    }

    public final void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    public final void setLoginSucess(UserInfo userInfo) {
        viewType = 2;
        progressBar.setVisibility(GONE);
        nameText.setText(userInfo.username);
    }

    @Override
    public void onClick(View v) {
        post(new UserInfoTask(this));
    }
}

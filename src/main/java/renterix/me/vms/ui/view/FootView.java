/*
 * Footer row of a spinner and a short text, both driven by setStatus, which also stores the code
 * for getStatus.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "Load more" footer of the media lists. Status 0: idle, 1: loading, 2: nothing more, 3: failed.
 */
public class FootView extends LinearLayout {

    private final ProgressBar progressBar;

    private final TextView footerText;

    private int status;

    public FootView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        footerText = new TextView(context);
        addView(progressBar);
        addView(footerText);
        setStatus(0);
    }

    public final void setStatus(int status) {
        this.status = status;
        // Only status 1 shows the spinner, and GONE frees its space; statuses 0 and 2 both show an
        // empty text, so only 1 and 3 leave a visible mark.
        progressBar.setVisibility(status == 1 ? VISIBLE : GONE);
        footerText.setText(status == 1 ? "..." : status == 3 ? "!" : "");
    }

    public final int getStatus() {
        return status;
    }
}

/*
 * Keeps FeedbackFragment's emailEnabled flag and the arrow's visibility in step with whether the
 * email field holds text.
 */
package renterix.me.vms.player;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Turns the feedback email option on while the email field holds text and shows the arrow mark
 * beside it.
 */
final class EmailTextWatcher implements TextWatcher {
    final FeedbackFragment fragment;

    EmailTextWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the final text matters, so clearing the field turns the flag off again. INVISIBLE
        // keeps the arrow's space in the layout.
        this.fragment.emailEnabled = !TextUtils.isEmpty(s);
        this.fragment.arrowImage.setVisibility(this.fragment.emailEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}

/*
 * Draws the privacy policy words in the feedback text in blue without an underline, and opens the
 * privacy policy page for the fragment's activity when tapped.
 */
package renterix.me.vms.player;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import renterix.me.vms.R;
import renterix.me.vms.prefs.WebLinks;

public final class LogLinkSpan extends ClickableSpan {
    final FeedbackFragment fragment;

    public LogLinkSpan(FeedbackFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
	paint.setColor(this.fragment.activity.getResources().getColor(
		R.color.lib_text_blue));
	paint.setUnderlineText(false);
    }

    @Override
    public final void onClick(View view) {
	WebLinks.openPrivacyPolicy(this.fragment.activity);
    }
}

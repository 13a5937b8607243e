package renterix.me.vms.ui.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import renterix.me.vms.prefs.WebLinks;

/**
 * Reports which kind of link was tapped, then always opens the server page.
 */
final class GuideLinkSpan extends ClickableSpan {
    final GuideActivity activity;
    private String linkTarget;
    
    public GuideLinkSpan(GuideActivity activity, final String link) {
        this.activity = activity;
        this.linkTarget = link;
    }
    
    @Override
    public final void onClick(final View widget) {
        // Links containing "renterix_box" are reported as box links; every other link is reported as
        // a server link.
        if (linkTarget.contains("renterix_box"))  {
            GuideActivity.trackLinkClick(activity, "open_box_link");
        } else {
            GuideActivity.trackLinkClick(activity, "open_server_link");
        }
        WebLinks.openServerPage(activity);
    }
}

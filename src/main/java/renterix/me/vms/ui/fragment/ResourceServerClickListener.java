/*
 * Back-button handler for ResourceServerFragment. Instead of leaving directly, it asks the server
 * list controller to finish its selection, if the controller exists.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ResourceServerClickListener implements View.OnClickListener
{
    final ResourceServerFragment fragment;

    ResourceServerClickListener(ResourceServerFragment resourcefragment)
    {
        this.fragment = resourcefragment;
    }

    public final void onClick(View view)
    {
        if(this.fragment.controller!=null)
            this.fragment.controller.finishSelection();
    }
}

/*
 * Handles the add-server button on ResourceServerFragment. It logs an analytics event, then opens
 * FragmentManagerActivity hosting ServerSettingFragment and waits for a result.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class AddServerClickListener implements View.OnClickListener
{
    final ResourceServerFragment fragment;

    AddServerClickListener(ResourceServerFragment resourcefragment)
    {
        this.fragment = resourcefragment;
    }

    public final void onClick(View view)
    {
        MobclickAgent.onEvent(this.fragment.getActivity(), "resource_server_list", "adding_server_button");
        // The intent is kept on the fragment, not in a local. The activity starts it, so the
        // result goes to the activity first; request code 0 is the code
        // ResourceServerFragment.onActivityResult checks for.
        this.fragment.intent = new Intent(this.fragment.getActivity(), FragmentManagerActivity.class);
        this.fragment.intent.putExtra("fragment_name", ServerSettingFragment.class.getName());
        this.fragment.getActivity().startActivityForResult(this.fragment.intent, 0);
    }
}

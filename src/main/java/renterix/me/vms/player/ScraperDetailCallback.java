/*
 * Receives the scrape result for the presenter and first dismisses the progress dialog. For a
 * "video" edit it acts only when no detail came back, publishing the old and new type under
 * "modify_success_refresh_data" and finishing the activity. For other types, a returned detail is
 * stored on the application object and FileOperationFragment is opened with the id and both types.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.FileOperationFragment;

final class ScraperDetailCallback extends
		ResultHolder<VideoModel.ScraperDetail> {
	final MediaInfoEditPresenter owner;

	ScraperDetailCallback(MediaInfoEditPresenter presenter) {
		super();
		owner = presenter;
	}

	@Override
	public void run() {
		owner.dismissProgress();
		if ("video".equals(this.owner.mediaType)){
			if (this.value == null){
				Bundle bundle = new Bundle();
				bundle.putString("type", this.owner.type);
				bundle.putString("newtype", this.owner.mediaType);
				ActionBarController.applyFilter("modify_success_refresh_data", bundle);
				this.owner.activity.finish();
			}
		}else if (this.value != null){
				// The detail is kept on the application object rather than put in the intent.
				VMSApp.getInstance().scraperDetail = this.value;
				Intent intent = new Intent(this.owner.activity, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", FileOperationFragment.class.getName());
				intent.putExtra("newtype", this.owner.mediaType);
				intent.putExtra("type", this.owner.type);
				intent.putExtra("idFile", this.owner.id);
				this.owner.activity.startActivityForResult(intent,0);
		}
	}
}

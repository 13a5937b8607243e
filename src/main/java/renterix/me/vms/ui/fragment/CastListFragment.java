/*
 * Fills the shared grid of AbstractGridFragment with cast members that another screen left in
 * VMSApp.casts.
 */
package renterix.me.vms.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel.Cast;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.ui.adapter.CastAdapter;

public class CastListFragment extends AbstractGridFragment {
	@Override
	protected final void setupHeader() {
		titleText.setText(R.string.title_cast);
	}

	@Override
	protected final void setupAdapter() {
		CastAdapter adapter = new CastAdapter(getActivity());
		List<Cast> list = new ArrayList<Cast>();
		// the cast list is handed over once through the application object
		if(VMSApp.getInstance().casts!= null){
			list.addAll(VMSApp.getInstance().casts);
			// Clearing the field after copying means the list is used once; a later setup finds
			// null and shows an empty grid.
			VMSApp.getInstance().casts = null;
		}
		adapter.setItems(list, false);
		// The column width is the dim_194 dimension, truncated to whole pixels.
		gridView.setColumnWidth((int)getActivity().getResources().getDimension(R.dimen.dim_194));
		gridView.setAdapter(adapter);
	}
}

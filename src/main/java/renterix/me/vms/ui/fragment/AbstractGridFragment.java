/*
 * Base for screens that show a grid under a title bar: it inflates one shared layout, wires the
 * back button to close the activity, hides the action button, and then calls the subclass hooks to
 * fill the header and the grid.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import renterix.me.vms.R;

public abstract class AbstractGridFragment extends BaseTitleFragment {
	private View contentView;
	protected GridView gridView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_fit_list, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTitleViews(contentView);
		backButton.setImageResource(R.drawable.back_button);
		backButton.setOnClickListener(new BackButtonClickListener(this));
		actionButton.setVisibility(View.INVISIBLE);
		// setupHeader runs before gridView is looked up, so a subclass must not touch gridView
		// there because it is still null.
		setupHeader();
		gridView = ((GridView) contentView.findViewById(R.id.grid));
		setupAdapter();
	}

	protected abstract void setupAdapter();

	protected abstract void setupHeader();
}

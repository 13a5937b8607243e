/*
 * Searches again on every change to the search text. Blank text cancels all loads, clears the
 * results, headings and adapter, and hides everything. Any other text shows the clear button and
 * the container and searches the trimmed text.
 */
package renterix.me.vms.player;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import renterix.me.vms.lib.factory.LoaderFactory;

final class SearchTextWatcher implements TextWatcher {

    final SearchFragment owner;

    SearchTextWatcher(final SearchFragment searchfragment) {
        owner = searchfragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String filter = s.toString();

        // Whitespace-only text counts as empty, so "  " clears the screen instead of searching.
        if (TextUtils.isEmpty(filter) || filter.trim().length() <= 0) {
            LoaderFactory.cancelAll();
            // Each of these fields is null-checked, so clearing works even before they are set up.
            if (owner.searchResults != null) {
                owner.searchResults.clear();
            }

            if (owner.keywords != null) {
                owner.keywords.clear();
            }

            if (owner.adapter != null) {
                owner.adapter.clearItems();
            }

            owner.hideAll();
        } else {
            // The clear button is shown here; hideAll hides it again when the text becomes empty.
            if (owner.clearButton.getVisibility() == View.GONE) {
                owner.clearButton.setVisibility(View.VISIBLE);
            }

            owner.showContainer();
            // Trimming means " cat " and "cat" send the same query.
            owner.search(filter.trim());
        }

    }

}

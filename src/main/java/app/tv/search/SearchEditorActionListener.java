/*
 * Turns editor actions from the search bar's keyboard into delayed work. Each handled action hides
 * the keyboard and posts a runnable on the bar's handler to run 500 ms later. The return value
 * tells the text view whether the action was consumed.
 */
package app.tv.search;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.IndexedRunnable;
import app.util3.ViewRunnable;

import no.tv2.android.ai.ui.tv.search.TvSearchBar;

import tasks.DeferredRunnable;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final TvSearchBar searchBar;

    public SearchEditorActionListener(TvSearchBar tvSearchBar) {
        this.searchBar = tvSearchBar;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TvSearchBar searchBar = this.searchBar;
        boolean handled = true;
        int defaultIndex = TvSearchBar.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchBar, "this$0");
        // Actions 3 and 0 also notify the listener of a cancel; without a listener they fall
        // through and end up unhandled.
        if(3 == actionId || actionId == 0) {
            if(searchBar.searchBarListener != null) {
                searchBar.searchBarListener.onSearchCancelled();
                searchBar.hideKeyboard();
                searchBar.handler.postDelayed(new DeferredRunnable(searchBar, 6), 500);
                return handled;
            }
        }
        if(1 == actionId && searchBar.searchBarListener != null) {
            searchBar.hideKeyboard();
            searchBar.handler.postDelayed(new IndexedRunnable(searchBar, 5), 500);
        } else if(2 == actionId) {
            searchBar.hideKeyboard();
            searchBar.handler.postDelayed(new ViewRunnable(searchBar, 9), 500);
        } else {
            // Returns false for action 1 with no listener and for any id outside 0 to 3.
            handled = false;
        }

        return handled;
    }
}

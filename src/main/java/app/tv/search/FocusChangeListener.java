/*
 * Reacts to a view's focus changes in one of two ways, chosen by the kind fixed at construction.
 * For a search bar, losing focus hides the keyboard and announces that results are shown; either
 * way the focus is then mirrored into the bar and its container. For a player feature manager,
 * only gaining focus is reported, as a UI event.
 */
package app.tv.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.services.PlayerUIFeatureManager;
import app.services.PlayerUiEvent;

import no.amedia.direktesport.R;
import no.tv2.android.ai.ui.tv.search.TvSearchBar;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {


    private final Object target;
    // 0: target is a TvSearchBar, otherwise a PlayerUIFeatureManager.
    private final int kind;

    public FocusChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch(this.kind) {
            case 0:
                TvSearchBar searchBar = (TvSearchBar) this.target;
                int defaultIndex = TvSearchBar.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchBar, "this$0");

                if(!hasFocus) {
                    searchBar.hideKeyboard();
                    searchBar.announceForAccessibility(searchBar.getContext().getString(R.string.search_show_results));
                }

                searchBar.applyFocusState(hasFocus);
                Drawable searchBarContainerBackground = searchBar.getSearchBarContainer().getBackground();
                if(searchBarContainerBackground != null) {
                    // An empty state array clears the focused state, so the background shows its
                    // unfocused look again.
                    searchBarContainerBackground.setState((hasFocus) ? new int[]{android.R.attr.state_focused} : new int[0]);
                }

                searchBar.getSearchBarContainer().dispatchFocusChange(hasFocus);
                return;

            default:
                // A target of any other type makes this cast throw ClassCastException.
                PlayerUIFeatureManager playerUIFeatureManager = ((PlayerUIFeatureManager) this.target);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerUIFeatureManager, "$featureManager");
                // Losing focus sends no event here.
                if(hasFocus) {
                    playerUIFeatureManager.getUiEventManager().dispatchEvent(PlayerUiEvent.Focused.INSTANCE);
                }

                return;
        }
    }
}

package app.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of tv_item_feed_button_card. The root layout is also the card layout that is
 * moved when focused, so both fields hold the same view. getRoot returns the root layout.
 */
public final class TvItemFeedButtonCardBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout cardLayout;

    public final Tv2TextView textTitle;

    public TvItemFeedButtonCardBinding(ConstraintLayout rootLayout, ConstraintLayout cardLayout, Tv2TextView textTitle) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}

package app.pager;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * View binding for a card row: a root layout, a Flow helper, two icons, and title and subtitle
 * texts.
 */
public final class CardHolder implements ViewBinding {
    public final Tv2TextView subtitleView;

    /**
     * iconView is stored as primaryIcon and chevronView as secondaryIcon.
     */
    public CardHolder(ConstraintLayout rootView, Flow flow, ImageView iconView, ImageView chevronView, Tv2TextView titleView, Tv2TextView subtitleView) {
        this.root = rootView;
        this.flow = flow;
        this.primaryIcon = iconView;
        this.secondaryIcon = chevronView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public final ConstraintLayout root;

    public final Flow flow;

    public final ImageView primaryIcon;

    public final ImageView secondaryIcon;

    public final Tv2TextView titleView;

    @Override
    public View getRoot() {
        return this.root;
    }
}

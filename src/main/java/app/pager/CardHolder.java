/*
 * View binding for one card: its ConstraintLayout root, a Flow stored as buttonsFlow, two
 * ImageViews and two Tv2TextViews, all final and set in the constructor.
 */
package app.pager;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class CardHolder implements ViewBinding {
    public final Tv2TextView textTitle;

    /**
     * iconView is stored as image, chevronView as textImage, titleView as textMessage and
     * subtitleView as textTitle (the ids of tv_slide_item).
     */
    public CardHolder(ConstraintLayout rootView, Flow flow, ImageView iconView, ImageView chevronView, Tv2TextView titleView, Tv2TextView subtitleView) {
        this.root = rootView;
        this.buttonsFlow = flow;
        this.image = iconView;
        this.textImage = chevronView;
        this.textMessage = titleView;
        this.textTitle = subtitleView;
    }

    public final ConstraintLayout root;

    public final Flow buttonsFlow;

    public final ImageView image;

    public final ImageView textImage;

    public final Tv2TextView textMessage;

    /**
     * Returns the ConstraintLayout typed as a plain View, as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return this.root;
    }
}

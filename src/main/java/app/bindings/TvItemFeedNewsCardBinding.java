package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of tv_item_feed_news_card. The root layout is also the card layout, so both
 * fields hold the same view; the inner container clips the image, labels and progress to the
 * card shape. getRoot returns the root layout.
 */
public final class TvItemFeedNewsCardBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout cardLayout;

    public final ImageView image;

    public final ConstraintLayout innerContainer;

    public final LabelView labelView;

    public final ProgressBar progress;

    public final Tv2TextView textProgress;

    public final Tv2TextView textTitle;

    public TvItemFeedNewsCardBinding(ConstraintLayout rootLayout, ConstraintLayout cardLayout, ImageView image,
            ConstraintLayout innerContainer, LabelView labelView, ProgressBar progress, Tv2TextView textProgress,
            Tv2TextView textTitle) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.image = image;
        this.innerContainer = innerContainer;
        this.labelView = labelView;
        this.progress = progress;
        this.textProgress = textProgress;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}

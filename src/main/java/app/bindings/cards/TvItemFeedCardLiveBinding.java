package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of tv_item_feed_card_live: the branded and the clean channel image stacked in
 * one frame, and the channel name, the current and the next program. getRoot returns the
 * LinearLayout root.
 */
public final class TvItemFeedCardLiveBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final ImageView image;

    public final FrameLayout imageFrame;

    public final ImageView imageSecond;

    public final LinearLayout infoContainer;

    public final Tv2TextView captionText;

    public final Tv2TextView subtitleText;

    public final Tv2TextView titleText;

    /**
     * The views come in layout order: root, image, image frame, second image, info container,
     * then the first subtitle (caption), the second subtitle and the title.
     */
    public TvItemFeedCardLiveBinding(LinearLayout rootLayout, ImageView image, FrameLayout imageFrame,
            ImageView imageSecond, LinearLayout infoContainer, Tv2TextView captionText,
            Tv2TextView subtitleText, Tv2TextView titleText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.imageFrame = imageFrame;
        this.imageSecond = imageSecond;
        this.infoContainer = infoContainer;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}

/*
 * Does the same as CardClickListener: a card with a non-null track string gets its click logged
 * with the feed's tracking info, two zero arguments and that string, and the card and feed are
 * then always passed to the presenter's simple card listener through onCardAction.
 */
package app.di3;

import android.view.View;

import app.content5.Feed;
import app.content5.FeedCard;

public final class CardClickListenerAlt implements View.OnClickListener {
    public final MasterPromoRowPresenter.MasterPromoViewHolder owner;
    public final FeedCard card;
    public final Feed feed;

    @Override
    public final void onClick(View view) {
        MasterPromoRowPresenter.MasterPromoViewHolder masterPromoViewHolder = this.owner;
        FeedCard feedCard = this.card;
        Feed feed = this.feed;
        String str = feedCard.getTrack();
        if (str != null) {
            masterPromoViewHolder.getAnalyticsController().logItemClick(0, 0, feed.getTrackingInfo(), str);
        }
        masterPromoViewHolder.getPresenter().getSimpleCardListener().onCardAction(feedCard, feed);
    }

    public CardClickListenerAlt(MasterPromoRowPresenter.MasterPromoViewHolder masterPromoViewHolder, FeedCard feedCard, Feed feed) {
        this.owner = masterPromoViewHolder;
        this.card = feedCard;
        this.feed = feed;
    }
}

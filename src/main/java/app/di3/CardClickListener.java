/*
 * Handles a click on a card in a master promo row: if the card's track string is non-null, it logs
 * the click with the feed's tracking info through the view holder's AnalyticsController, then in
 * every case forwards the card and feed to the presenter's simple card listener.
 */
package app.di3;

import android.view.View;

import app.content5.Feed;
import app.content5.FeedCard;

public final class CardClickListener implements View.OnClickListener {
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

    public CardClickListener(MasterPromoRowPresenter.MasterPromoViewHolder masterPromoViewHolder, FeedCard feedCard, Feed feed) {
        this.owner = masterPromoViewHolder;
        this.card = feedCard;
        this.feed = feed;
    }
}

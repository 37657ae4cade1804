/*
 * Handles a click on a related card. It finds the card bound to the holder and locates it in the
 * feed, records a secondary click when feed metrics exist, and then tells the related view's
 * listener.
 */
package app.player.related;

import android.view.View;

import app.content5.Feed;
import app.content5.FeedCard;
import app.content5.FeedMetrics;

import app.feed.ui.SyvaVelPresenter;

import no.tv2.android.player.tv.ui.creator.features.related.TvPlayerRelatedView;

public final class RelatedClickListener implements View.OnClickListener {
    public final Feed feed;
    public final TvPlayerRelatedView relatedView;
    public final SyvaVelPresenter.CardViewHolder cardViewHolder;

    public RelatedClickListener(SyvaVelPresenter.CardViewHolder cardViewHolder, Feed feed, TvPlayerRelatedView tvPlayerRelatedView) {
        this.cardViewHolder = cardViewHolder;
        this.feed = feed;
        this.relatedView = tvPlayerRelatedView;
    }

    @Override
    public final void onClick(View itemView) {
        // The card is read at click time, so a rebound holder reports its current item; with no
        // item the click does nothing.
        FeedCard card = cardViewHolder.getItem();
        if (card != null) {
            int index = feed.getCards().indexOf(card);
            FeedMetrics metrics = relatedView.getSingleFeedMetricsProvider().getFeedMetrics();
            // Click tracking only happens when feed metrics are available
            if (metrics != null) {
                relatedView.getUiHelpers().getFeedMetricsTracker().trackCardSecondary(card.getCardMetrics(), metrics);
            }
            // The listener is called whether or not metrics were tracked. The index is -1 when the
            // card is not in the feed's list.
            relatedView.getListener().onItemClicked(index, card);
        }
    }
}

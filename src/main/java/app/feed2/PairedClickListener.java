/*
 * Handles clicks for card seeking, the player's continue-watching prompt and TV chapter cards,
 * casting first and second per branch. The chapter branch ignores holders of other classes and
 * cards with no bound item. It tracks a click only when feed metrics exist, but still notifies the
 * chapter listener when they are missing.
 */
package app.feed2;

import android.view.View;
import androidx.leanback.widget.Presenter;
import app.content5.FeedCard;
import app.content5.FeedMetrics;
import app.feed.ui.NewsCardPresenter;
import kotlin.jvm.functions.Function1;
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator;
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterView;
import runtime.Intrinsics;

// Click handler with two captured objects; actionType selects what a click does.
public final class PairedClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 have their own cases, and any other value takes the chapter branch.
     */
    public final int actionType;
    public final Object first;
    public final Object second;

    public PairedClickListener(int actionType, Object first, Object second) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        switch (i) {
            case 0:
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder) this.first;
                CardAdapter cardAdapter = (CardAdapter) this.second;
                Intrinsics.f(cardViewHolder, "this$0");
                Intrinsics.f(cardAdapter, "this$1");
                // Unlike the play branches, this one needs no bound item: the seek listener is
                // built from the holder and adapter alone.
                cardViewHolder.runAction(new ItemSeekListener(cardViewHolder, cardAdapter));
                return;
            case 1:
                Function1 function1 = (Function1) this.first;
                PlayerContinueWatchingCreator.PlayerContinueWatching playerContinueWatching =
                        (PlayerContinueWatchingCreator.PlayerContinueWatching) this.second;
                int continueFlags = PlayerContinueWatchingCreator.PlayerContinueWatching.FLAGS;
                Intrinsics.f(function1, "$listener");
                Intrinsics.f(playerContinueWatching, "this$0");
                // The listener gets false before the view hides; 8 is View.GONE, so the view also
                // gives up its layout space.
                function1.invoke(Boolean.FALSE);
                playerContinueWatching.setVisibility(8);
                return;
            default:
                Presenter.ViewHolder viewHolder = (Presenter.ViewHolder) this.first;
                TvPlayerChapterView tvPlayerChapterView =
                        (TvPlayerChapterView) this.second;
                int initialValue =
                        TvPlayerChapterView.ChapterPresenter.INITIAL_VALUE;
                Intrinsics.f(viewHolder, "$viewHolder");
                Intrinsics.f(tvPlayerChapterView, "this$0");
                // A holder of another class yields null, and the click is then ignored instead of
                // throwing ClassCastException.
                NewsCardPresenter.NewsCardViewHolder newsCardViewHolder =
                        viewHolder instanceof NewsCardPresenter.NewsCardViewHolder
                                ? (NewsCardPresenter.NewsCardViewHolder)
                                        viewHolder
                                : null;
                if (newsCardViewHolder != null) {
                    FeedCard feedCard = newsCardViewHolder.item;
                    if (feedCard != null) {
                        FeedMetrics feedMetrics =
                                tvPlayerChapterView.getSingleFeedMetricsProvider$player_tv_release()
                                        .metrics;
                        if (feedMetrics != null) {
                            // The click is tracked under the card's id with the metrics the
                            // single-feed provider holds at this moment.
                            tvPlayerChapterView.analytics.feedTracker.trackClick(feedCard.getId(), feedMetrics);
                        }
                        tvPlayerChapterView.chapterListener.onChapterClicked(feedCard);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

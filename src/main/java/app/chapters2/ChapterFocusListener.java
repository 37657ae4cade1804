/*
 * Runs on each focus change of one chapter card and acts only on a gain of focus. The card is
 * passed to onChapterFocused only when the captured holder is a NewsCardViewHolder with a bound
 * item. Losing focus, any other holder type, or a holder whose getItem is null produces no call.
 */
package app.chapters2;

import android.view.View;

import androidx.leanback.widget.Presenter;

import app.content5.Feed;
import app.content5.FeedCard;

import app.feed.ui.NewsCardPresenter;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterView;

/**
 * Reports a focused chapter card to the chapter view's listener.
 */
public final class ChapterFocusListener implements View.OnFocusChangeListener {
    public final Presenter.ViewHolder viewHolder;
    public final TvPlayerChapterView chapterView;
    public final Feed feed;

    public ChapterFocusListener(Presenter.ViewHolder viewHolder, TvPlayerChapterView tvPlayerChapterView, Feed feed) {
        this.viewHolder = viewHolder;
        this.chapterView = tvPlayerChapterView;
        this.feed = feed;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Presenter.ViewHolder holder = this.viewHolder;
        TvPlayerChapterView tvPlayerChapterView = this.chapterView;
        Feed feed = this.feed;
        // The three captured references are checked on every focus event, so a null one throws
        // before any listener is reached.
        Intrinsics.checkNotNullParameter(holder, "$viewHolder");
        Intrinsics.checkNotNullParameter(tvPlayerChapterView, "this$0");
        Intrinsics.checkNotNullParameter(feed, "$feed");
        if (hasFocus) {
            // Any other Presenter.ViewHolder subtype becomes null here, which makes this listener
            // silent for rows that are not news cards.
            NewsCardPresenter.NewsCardViewHolder cardHolder = holder instanceof NewsCardPresenter.NewsCardViewHolder ? (NewsCardPresenter.NewsCardViewHolder) holder : null;
            if (cardHolder != null) {
                FeedCard feedCard = cardHolder.getItem();
                if (feedCard != null) {
                    tvPlayerChapterView.getListener().onChapterFocused(feedCard);
                }
            }
        }
    }
}

/*
 * Forwards a click on a feed card view to the presenter's simple card listener, passing the card
 * and feed captured at construction.
 */
package app.di3;

import android.view.View;
import app.content5.Feed;
import app.content5.FeedCard;
import checks.NullChecks;

public final class FeedCardClickListener implements View.OnClickListener {
    public final MasterPromoRowPresenter host;
    public final FeedCard card;
    public final Feed feed;

    public FeedCardClickListener(MasterPromoRowPresenter host, FeedCard card, Feed feed) {
        this.host = host;
        this.card = card;
        this.feed = feed;
    }

    /**
     * Checks the three captured references with NullChecks, then calls onItemSelected(card, feed);
     * the clicked view is not used.
     */
    @Override
    public void onClick(View view) {
        MasterPromoRowPresenter host = this.host;
        FeedCard card = this.card;
        Feed feed = this.feed;
        NullChecks.checkParameterNotNull(host, "this$0");
        NullChecks.checkParameterNotNull(card, "$card");
        NullChecks.checkParameterNotNull(feed, "$feed");
        host.getSimpleCardListener().onItemSelected(card, feed);
    }
}

/*
 * When run, has a FeedFullWidthViewHolder play its promo at the position fixed when this runnable
 * was created, so a run posted for later still uses that captured index.
 */
package app.feed2;

import runtime.Intrinsics;

public final class DelayedRunnable implements Runnable {
    public final FeedFullWidthViewHolder owner;
    public final int position;

    public DelayedRunnable(
            FeedFullWidthViewHolder feedFullWidthViewHolder, int position) {
        this.owner = feedFullWidthViewHolder;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedFullWidthViewHolder feedFullWidthViewHolder = this.owner;
        int i = this.position;
        Intrinsics.f(feedFullWidthViewHolder, "this$0");
        feedFullWidthViewHolder.playPromoAt(i);
    }
}

/*
 * Relays every frame of a ValueAnimator to the timeline chapters view's visibility listener as a
 * single progress value. The listener is looked up on each frame, so one set or cleared
 * mid-animation takes effect from the next frame.
 */
package app.chapters2;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView;

public final class TimelineAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TvPlayerTimelineChaptersView timelineView;

    public TimelineAnimatorUpdateListener(TvPlayerTimelineChaptersView tvPlayerTimelineChaptersView) {
        this.timelineView = tvPlayerTimelineChaptersView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TvPlayerTimelineChaptersView tvPlayerTimelineChaptersView = this.timelineView;
        int i = TvPlayerTimelineChaptersView.NONE;
        Intrinsics.checkNotNullParameter(tvPlayerTimelineChaptersView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        // The listener is optional; while it is null, frames pass with no effect.
        ProgressListener progressListener = tvPlayerTimelineChaptersView.getChapterVisibilityListener();
        if (progressListener != null) {
            // getAnimatedFraction is the interpolated fraction of the most recent frame, not raw
            // elapsed time.
            progressListener.onProgress(valueAnimator.getAnimatedFraction());
        }
    }
}

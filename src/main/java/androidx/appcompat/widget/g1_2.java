package androidx.appcompat.widget;

import android.view.View;

import lifecycle.ActivityVisibilityTracker;
import player.chapters.ChapterInfoView;

/**
 * Posted UI steps, chosen by kind: 1 shows the loading view it was given, 8 runs the delayed
 * background report of an ActivityVisibilityTracker, 10 hides the chapter
 * badge of a ChapterInfoView (the reverse of its show()).
 */
public final class g1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((View) target).setVisibility(View.VISIBLE);
                return;
            case 8:
                ((ActivityVisibilityTracker) target).onHideDelayElapsed();
                return;
            case 10:
                ChapterInfoView chapterInfo = (ChapterInfoView) target;
                chapterInfo.getBadgeContainer().setAlpha(0.0f);
                chapterInfo.getBadgeContainer().setVisibility(View.INVISIBLE);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

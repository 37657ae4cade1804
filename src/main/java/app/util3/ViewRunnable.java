package app.util3;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.detail.tv.DetailRowPresenter;
import no.tv2.android.ai.ui.tv.search.TvSearchBar;
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator;

/**
 * A delayed step on a view or component; {@code kind} picks the step and the type of the target.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Writes the app's baseline profile off the main thread, once startup has settled.
                Context context = (Context) target;
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
                executor.execute(() -> ProfileInstaller.writeProfile(context));
                return;
            }
            case 7:
                // Buffering went on for too long: the details come back over the trailer.
                ((DetailRowPresenter.DetailViewHolder) target).setControlsVisible(true);
                return;
            case 9:
                // After the keyboard has gone, focus moves to the speech orb for voice search.
                ((TvSearchBar) target).speechOrbView.requestFocus();
                return;
            case 11:
                // The poster has faded in: its countdown text is brought up to date.
                ((PlayerSportsFeedbackCreator.SportsFeedbackView) target).updateCountdown();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

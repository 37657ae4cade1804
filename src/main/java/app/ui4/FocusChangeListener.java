/*
 * Reacts to focus changes for two kinds of target. For a search view, the selected state follows
 * focus; for a feed button card, the card animates between its unfocused and focused looks. The
 * card branch replaces any running animation with a new one and keeps it on the view holder.
 */
package app.ui4;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.bindings.TvItemFeedButtonCardBinding;
import app.feed.ui.ButtonCardPresenter;
import app.feed.ui.ContainerTranslationListener;

import no.tv2.android.ai.ui.phone.customview.Tv2SearchView;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final Object target;
    public final int kind;

    public FocusChangeListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                Tv2SearchView searchView = (Tv2SearchView) this.target;
                // The selected state tracks focus both ways, but the listener hears only about
                // gaining focus.
                // (This Tv2SearchView has no focus callback to tell.)
                searchView.setSelected(hasFocus);
                return;
            }
            default: {
                ButtonCardPresenter.ButtonCardViewHolder viewHolder =
                        (ButtonCardPresenter.ButtonCardViewHolder) this.target;
                View root = viewHolder.getBinding().rootLayout;
                // No animation is started while the card's root is temporarily detached, so focus
                // changes in that state leave the card as it is.
                if (!root.isTemporarilyDetached()) {
                    TvItemFeedButtonCardBinding binding = viewHolder.getBinding();
                    // The previous animator is cancelled first, and the new one is stored on the
                    // holder once started, which keeps the holder pointing at the animator now
                    // running.
                    viewHolder.cancelAnimation();
                    // Animates from 0 to 1 on focus gain and back on focus loss
                    ValueAnimator animator = ValueAnimator.ofFloat(hasFocus ? 0.0F : 1.0F, hasFocus ? 1.0F : 0.0F);
                    ButtonCardPresenter presenter = viewHolder.getPresenter();
                    animator.setDuration(300L);
                    animator.setInterpolator(new LinearInterpolator());
                    // Each frame of the 300 ms linear animation is handed to a
                    // ContainerTranslationListener built from the presenter and the binding.
                    animator.addUpdateListener(new ContainerTranslationListener(presenter, binding));
                    animator.start();
                    viewHolder.setAnimator(animator);
                }
                return;
            }
        }
    }
}

/*
 * Runs one of three deferred UI actions, chosen by kind: resuming a Resumable, asking the detail
 * view model for more items, or animating a trailer view's height inside a promo row. The
 * constructor only stores kind, owner and payload. run() casts owner and payload to the types its
 * branch expects, so pairing a kind with the wrong objects throws ClassCastException when the task
 * runs, not when it is built. Kinds 0 and 1 have their own cases, and every other value goes to
 * the trailer animation.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.t_2;

import app.detail2.PhoneDetailFragment;
import app.di3.FullWidthPromoRow;
import app.di3.LayoutAnimatorListener;
import app.season.state.Action;

import kotlin.Unit;

import resume.Resumable;

import viewstate.ViewSnapshots;

public final class AnimationTask implements Runnable {
    /**
     * Selects the branch in run(). Only 0 and 1 are matched; 2 or any other value takes the
     * default trailer-height branch.
     */
    public final int kind;
    /**
     * Its type depends on kind: a Resumable, a PhoneDetailFragment, or a TrailerViewHolder.
     */
    public final Object owner;
    /**
     * Its type also depends on kind: the resume context, the fragment's LinearLayoutManager, or
     * the enclosing PromoViewHolder.
     */
    public final Object payload;

    public AnimationTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Resumable) this.owner).resumeOn((ResumeContext) this.payload, Unit.INSTANCE);
                return;
            case 1: {
                PhoneDetailFragment fragment = (PhoneDetailFragment) this.owner;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.payload;
                t_2 detailAdapter = fragment.detailAdapter;
                // Request more items once the last visible one is within four of the end
                if (detailAdapter.p() - 4 <= layoutManager.d1()) {
                    fragment.getDetailViewModel().onAction(Action.LoadMore.INSTANCE);
                }
                return;
            }
            default: {
                FullWidthPromoRow.PromoViewHolder.TrailerAdapter.TrailerViewHolder holder = (FullWidthPromoRow.PromoViewHolder.TrailerAdapter.TrailerViewHolder) this.owner;
                FullWidthPromoRow.PromoViewHolder promoViewHolder = (FullWidthPromoRow.PromoViewHolder) this.payload;
                // The animation starts from the trailer view's current measured height, so a
                // resize that is already running continues from where it is.
                int startHeight = holder.trailerView.getHeight();
                int parentHeight = holder.a.getHeight();
                ViewGroup.LayoutParams layoutParams = holder.trailerView.getLayoutParams();
                ViewGroup.MarginLayoutParams topParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                // Worked numbers: holder.a at 600 px, topMargin 16 and bottomMargin 24 give
                // endHeight 600 - 16 - 24 = 560. If the layout params are not MarginLayoutParams,
                // both margins count as 0 and endHeight equals holder.a's height.
                int heightWithoutTop = parentHeight - (topParams != null ? topParams.topMargin : 0);
                ViewGroup.LayoutParams layoutParams2 = holder.trailerView.getLayoutParams();
                ViewGroup.MarginLayoutParams bottomParams = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                // Target height fills the item view minus the trailer view's vertical margins
                int endHeight = heightWithoutTop - (bottomParams != null ? bottomParams.bottomMargin : 0);
                // The flag is set and the three snapshots are stored before the animator starts,
                // so the snapshots record the title, description and buttons as they were before
                // any height change.
                holder.setAnimating(true);
                holder.titleState = ViewSnapshots.capture(holder.titleView);
                holder.descriptionState = ViewSnapshots.capture(holder.descriptionView);
                holder.buttonsState = ViewSnapshots.captureGroup(holder.buttonsView);
                ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
                // The duration is the platform's config_mediumAnimTime integer, read through the
                // promo holder's resources.
                animator.setDuration(promoViewHolder.resources.getInteger(android.R.integer.config_mediumAnimTime));
                animator.addUpdateListener(new com.google.android.exoplayer2.ui.r_2(holder, 2));
                animator.addListener(new LayoutAnimatorListener(holder));
                animator.start();
                // The animator is stored on the holder after start(), so the holder keeps a
                // reference to the animation that is running.
                holder.heightAnimator = animator;
                return;
            }
        }
    }
}

/*
 * Extends LinearLayout as a page indicator strip whose child additions and removals are animated
 * by a LayoutTransition set up in the constructor. A nested RecyclerView adapter observer type is
 * declared alongside it, and the layout itself holds no page state.
 */
package no.tv2.android.phone.ui.customview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class OverflowPagerIndicator extends LinearLayout {

    /**
     * Applied to every transition type of the layout transition, so each add or remove animates
     * over 0.2 s.
     */
    private static final long ANIMATION_DURATION = 200L;
    private static final int DEFAULT_ITEM_SCALE = 10;

    /**
     * Only this attribute-set constructor exists, which matches inflation from XML; creating the
     * view in code must also pass an AttributeSet argument.
     */
    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_SCALE, displayMetrics);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        new PagerDataObserver();

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(ANIMATION_DURATION);
        // With CHANGE_DISAPPEARING off, the remaining children jump straight to their new
        // positions when a child is removed instead of sliding there.
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    // Every callback always throws a NullPointerException.
    public final class PagerDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public final void onChanged() {
            throw null;
        }

        @Override
        public final void onStateRestorationPolicyChanged() {
            throw null;
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            throw null;
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            throw null;
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            throw null;
        }

        @Override
        public final void onItemRangeChanged(int fromPosition, int toPosition) {
            throw null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

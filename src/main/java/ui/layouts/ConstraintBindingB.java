package ui.layouts;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import no.tv2.android.ui.customview.AnimatedPageIndicatorView;

/**
 * View binding over a ConstraintLayout that exposes its page indicator and ViewPager2; getRoot
 * returns the layout itself.
 */
public final class ConstraintBindingB implements ViewBinding {
    public final ConstraintLayout root;
    public final AnimatedPageIndicatorView indicator;
    public final ViewPager2 pager;

    /**
     * The ImageButton argument is accepted but not stored, so callers cannot reach it through this
     * object.
     */
    public ConstraintBindingB(ConstraintLayout rootView, ImageButton imageButton, AnimatedPageIndicatorView indicator, ViewPager2 pager) {
        this.root = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

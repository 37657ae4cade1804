/*
 * View binding holding a ConstraintLayout root, a ViewPager2 and an AnimatedPageIndicatorView. All
 * are final and set once in the constructor, and getRoot returns the root as a plain View.
 */
package app.pager;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.ui.customview.AnimatedPageIndicatorView;

public final class PagerHolder implements ViewBinding {

    public final ConstraintLayout root;
    public final AnimatedPageIndicatorView indicator;
    public final ViewPager2 pager;

    public PagerHolder(ConstraintLayout constraintLayout, AnimatedPageIndicatorView indicatorContainer, ViewPager2 viewPager) {
        this.root = constraintLayout;
        this.indicator = indicatorContainer;
        this.pager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

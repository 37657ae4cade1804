/*
 * Holds a LinearLayout root with a ViewPager2 and an IndefinitePagerIndicator passed in by the
 * caller. The binding only stores them and does not connect the indicator to the pager itself.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public final class PagerIndicatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final IndefinitePagerIndicator indicator;

    @NonNull
    public final ViewPager2 pager;

    public PagerIndicatorBinding(@NonNull LinearLayout root,
                                 @NonNull IndefinitePagerIndicator indicator, @NonNull ViewPager2 pager) {
        this.root = root;
        this.indicator = indicator;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

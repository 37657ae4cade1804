/*
 * Gives each RecyclerView item left, right, top and bottom offsets so that items in a grid of
 * spanCount columns are separated by spacing pixels. includeEdge decides whether the outer border
 * also gets spacing.
 */
package app.ui4;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 1;
    public int spacing;
    public boolean includeEdge;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
        this.includeEdge = true;
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int viewAdapterPosition = parent.getChildAdapterPosition(view);
        // Column index of the item. With spacing 12, spanCount 3 and includeEdge, columns 0, 1 and
        // 2 get left/right of 12/4, 8/8 and 4/12, so neighbouring offsets add up to 12; without
        // edges they get 0/8, 4/4 and 8/0. spanCount must not be zero.
        final int n = viewAdapterPosition % this.spanCount;
        if (this.includeEdge) {
            rect.left = this.spacing - n * this.spacing / this.spanCount;
            rect.right = (n + 1) * this.spacing / this.spanCount;
            // In edge mode only the first row gets a top offset, while every item gets a bottom
            // one.
            if (viewAdapterPosition < this.spanCount) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
        } else {
            rect.left = n * this.spacing / this.spanCount;
            rect.right = this.spacing - (n + 1) * this.spacing / this.spanCount;
            // Without edges only rows after the first get a top offset, and no bottom offset is
            // set.
            if (viewAdapterPosition >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }
}

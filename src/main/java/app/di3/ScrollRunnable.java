/*
 * Runnable bound to a feed fragment and an adapter position, both fixed at construction. Each run
 * reads the fragment's grid at that moment. It asks the grid's layout manager for the view at the
 * position, and calls the fragment's onRefresh() only when such a view exists.
 */
package app.di3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    public final BaseFeedFragment fragment;
    public final int position;

    @Override
    public final void run() {
        final BaseFeedFragment this$0 = this.fragment;
        int position = this.position;
        int i = BaseFeedFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = this$0.gridView;
        RecyclerView.LayoutManager layoutManager;
        View view;
        // A null grid or a grid with no layout manager is treated like an item that has no view
        // yet, so no refresh happens in either case.
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            view = layoutManager.findViewByPosition(position);
        } else {
            view = null;
        }
        // Refresh only once the item at the position is laid out.
        if (view != null) {
            this$0.onRefresh();
        }
    }

    public ScrollRunnable(BaseFeedFragment homeViewModelBase, int position) {
        this.fragment = homeViewModelBase;
        this.position = position;
    }
}

/*
 * Reacts to focus moves anywhere in the window that holds the grid. Unless the new focus is the
 * view the grid marked to ignore, it goes to handleFocusChange. The ignore mark is then cleared,
 * and the new view is stored as lastFocusedChild only when the grid is one of its ancestors.
 */
package app.tv.guide;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.epg.ui.tv.TvProgramGrid;

public final class GridFocusTracker implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final TvProgramGrid grid;

    public GridFocusTracker(TvProgramGrid tvProgramGrid) {
        this.grid = tvProgramGrid;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        TvProgramGrid tvProgramGrid = this.grid;
        int none = TvProgramGrid.NONE;
        Intrinsics.checkNotNullParameter(tvProgramGrid, "this$0");
        // A view marked in ignoredFocusView suppresses at most one callback, since the mark is
        // cleared below whatever the outcome.
        if (newFocus != tvProgramGrid.ignoredFocusView) {
            tvProgramGrid.handleFocusChange(newFocus);
        }
        tvProgramGrid.ignoredFocusView = null;
        // Remember the newly focused view only if it lies inside the grid.
        boolean insideGrid = false;
        // newFocus can be null when focus leaves the window; lastFocusedChild then keeps its old
        // value.
        if (newFocus != null) {
            // Only parents are compared, so the grid itself never counts as inside. For a cell
            // whose parent is a row whose parent is the grid, the match comes at the second step.
            for (ViewParent parent = newFocus.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == tvProgramGrid) {
                    insideGrid = true;
                    break;
                }
            }
        }
        if (insideGrid) {
            tvProgramGrid.lastFocusedChild = newFocus;
        }
    }
}

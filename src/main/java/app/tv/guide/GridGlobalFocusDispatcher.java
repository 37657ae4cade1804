/*
 * Forwards each global focus change first to every listener held by the grid's row height
 * animator, in list order. It then passes the change to the grid's own focusChangeListener, so
 * that listener sees it after the animator's. A missing animator or list skips only the first
 * step.
 */
package app.tv.guide;

import android.view.View;
import android.view.ViewTreeObserver;

import app.tv.grid.RowHeightAnimator;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.epg.ui.tv.TvProgramGrid;

public final class GridGlobalFocusDispatcher implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final TvProgramGrid grid;

    public GridGlobalFocusDispatcher(TvProgramGrid tvProgramGrid) {
        this.grid = tvProgramGrid;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        TvProgramGrid tvProgramGrid = this.grid;
        int none = TvProgramGrid.NONE;
        Intrinsics.checkNotNullParameter(tvProgramGrid, "this$0");
        RowHeightAnimator rowHeightAnimator = tvProgramGrid.rowHeightAnimator;
        if (rowHeightAnimator != null) {
            ArrayList listeners = rowHeightAnimator.globalFocusListeners;
            if (listeners != null) {
                // The list's iterator is fail-fast, so a listener must not change this list while
                // being called.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((ViewTreeObserver.OnGlobalFocusChangeListener) it.next()).onGlobalFocusChanged(oldFocus, newFocus);
                }
            }
        }
        // This call runs even without an animator; a null focusChangeListener would throw
        // NullPointerException here.
        tvProgramGrid.focusChangeListener.onGlobalFocusChanged(oldFocus, newFocus);
    }
}

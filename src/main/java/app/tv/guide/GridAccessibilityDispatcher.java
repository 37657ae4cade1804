/*
 * Fans an accessibility on/off change out to each listener held in the grid's row height animator,
 * in list order, passing the same enabled flag. When the grid has no animator or its list is null,
 * the change is dropped.
 */
package app.tv.guide;

import android.view.accessibility.AccessibilityManager;

import app.tv.grid.RowHeightAnimator;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.epg.ui.tv.TvProgramGrid;

public final class GridAccessibilityDispatcher implements AccessibilityManager.AccessibilityStateChangeListener {
    public final TvProgramGrid grid;

    public GridAccessibilityDispatcher(TvProgramGrid tvProgramGrid) {
        this.grid = tvProgramGrid;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        TvProgramGrid tvProgramGrid = this.grid;
        int none = TvProgramGrid.NONE;
        Intrinsics.checkNotNullParameter(tvProgramGrid, "this$0");
        // The animator is read from the grid on each event, so one set later is picked up on the
        // next change.
        RowHeightAnimator rowHeightAnimator = tvProgramGrid.rowHeightAnimator;
        if (rowHeightAnimator != null) {
            ArrayList listeners = rowHeightAnimator.accessibilityListeners;
            if (listeners != null) {
                // The list's iterator is fail-fast, so listeners must not add or remove entries in
                // this list while they are being called.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((AccessibilityManager.AccessibilityStateChangeListener) it.next()).onAccessibilityStateChanged(enabled);
                }
            }
        }
    }
}

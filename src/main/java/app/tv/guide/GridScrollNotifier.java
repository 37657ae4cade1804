/*
 * Runnable that scrolls the grid to a captured adapter position, then reports to gridListener the
 * view now shown at that position together with the grid's focusedItem.
 */
package app.tv.guide;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.grid.GridEvents;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.epg.ui.tv.TvProgramGrid;

public final class GridScrollNotifier implements Runnable {
    public final TvProgramGrid grid;
    public final int position;

    public GridScrollNotifier(TvProgramGrid tvProgramGrid, int position) {
        this.grid = tvProgramGrid;
        this.position = position;
    }

    @Override
    public final void run() {
        TvProgramGrid tvProgramGrid = this.grid;
        int position = this.position;
        int none = TvProgramGrid.NONE;
        Intrinsics.checkNotNullParameter(tvProgramGrid, "this$0");
        tvProgramGrid.scrollToPosition(position);
        GridEvents.Listener listener = tvProgramGrid.gridListener;
        if (listener != null) {
            // scrollToPosition only requests a layout, so this lookup can return null when the
            // position is not yet laid out. The listener then receives a null view.
            RecyclerView.ViewHolder viewHolder = tvProgramGrid.findViewHolderForAdapterPosition(position);
            listener.onFocusChanged(viewHolder != null ? viewHolder.itemView : null, tvProgramGrid.focusedItem);
        } else {
            // An unset gridListener throws UninitializedPropertyAccessException rather than being
            // skipped; the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("gridListener");
            throw null;
        }
    }
}

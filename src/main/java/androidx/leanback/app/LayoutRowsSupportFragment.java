package androidx.leanback.app;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A rows fragment whose layout and bridge-adapter listener its subclasses outside this package can
 * set: leanback keeps getLayoutResourceId and setExternalAdapterListener package-private.
 */
public abstract class LayoutRowsSupportFragment extends RowsSupportFragment {

    /** The layout inflated in onCreateView; it must hold the grid findGridViewFromRoot returns. */
    @Override
    public abstract int getLayoutResourceId();

    /**
     * The rows' grid in the inflated layout: leanback's container_list by default; a subclass
     * whose layout names its grid otherwise returns that one.
     */
    public VerticalGridView findResultsGrid(View view) {
        return super.findGridViewFromRoot(view);
    }

    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        return findResultsGrid(view);
    }

    /** Told of every row view holder the rows' bridge adapter creates, binds and recycles. */
    @Override
    public void setExternalAdapterListener(ItemBridgeAdapter.AdapterListener listener) {
        super.setExternalAdapterListener(listener);
    }

    /**
     * Told when the selected row changes: the row that loses the selection first, then the one
     * that gets it (leanback keeps onRowSelected package-private).
     */
    protected void onRowSelectionChanged(ItemBridgeAdapter.ViewHolder vh, boolean selected) {
    }

    @Override
    void onRowSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
        ItemBridgeAdapter.ViewHolder previous = mSelectedViewHolder;
        super.onRowSelected(parent, view, position, subposition);
        if (previous != mSelectedViewHolder) {
            if (previous != null) {
                onRowSelectionChanged(previous, false);
            }
            if (mSelectedViewHolder != null) {
                onRowSelectionChanged(mSelectedViewHolder, true);
            }
        }
    }
}

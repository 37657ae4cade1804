package androidx.leanback.app;

import androidx.leanback.widget.ItemBridgeAdapter;

/**
 * A rows fragment whose layout and bridge-adapter listener its subclasses outside this package can
 * set: leanback keeps getLayoutResourceId and setExternalAdapterListener package-private.
 */
public abstract class LayoutRowsSupportFragment extends RowsSupportFragment {

    /** The layout inflated in onCreateView; it must hold the grid findGridViewFromRoot returns. */
    @Override
    public abstract int getLayoutResourceId();

    /** Told of every row view holder the rows' bridge adapter creates, binds and recycles. */
    @Override
    public void setExternalAdapterListener(ItemBridgeAdapter.AdapterListener listener) {
        super.setExternalAdapterListener(listener);
    }
}

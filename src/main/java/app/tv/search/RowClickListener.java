/*
 * Handles a Leanback row callback for the owning search fragment. It first updates the search view
 * visibility, then passes the item, row view holder and row to onRowSelected.
 */
package app.tv.search;

import androidx.leanback.widget.n0_2;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

public final class RowClickListener implements n0_2 {


    public final SearchFragmentBase owner;

    public RowClickListener(SearchFragmentBase searchFragmentBase) {
        this.owner = searchFragmentBase;
    }

    @Override
    public final void a(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        SearchFragmentBase fragment = this.owner;
        // The row arrives untyped; a value that is not a Row throws ClassCastException before the
        // fragment sees anything.
        Row typedRow = (Row) row;
        int requestCode = SearchFragmentBase.PERMISSION_REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.updateSearchViewVisibility();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rowViewHolder, "rowViewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(typedRow, "row");
        fragment.onRowSelected(item, rowViewHolder, typedRow);
    }
}

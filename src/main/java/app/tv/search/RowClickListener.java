package app.tv.search;

import androidx.leanback.widget.n0_2;
import androidx.leanback.widget.r0_2;
import androidx.leanback.widget.u0_2;
import androidx.leanback.widget.w0_2;

public final class RowClickListener implements n0_2 {


    public final SearchFragmentBase owner;

    public RowClickListener(SearchFragmentBase searchFragmentBase) {
        this.owner = searchFragmentBase;
    }

    @Override
    public final void a(r0_2.a_2 itemViewHolder, Object item, w0_2.b_2 rowViewHolder, Object row) {
        SearchFragmentBase fragment = this.owner;
        u0_2 typedRow = (u0_2) row;
        int requestCode = SearchFragmentBase.permissionRequestCode;
        ih.k_2.f(fragment, "this$0");
        fragment.updateSearchViewVisibility();
        ih.k_2.e(rowViewHolder, "rowViewHolder");
        ih.k_2.e(typedRow, "row");
        fragment.onRowSelected(item, rowViewHolder, typedRow);
    }
}

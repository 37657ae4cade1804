/*
 * Forwards each Leanback item click to the owning search fragment's onBindResultItem, passing the
 * four click arguments on unchanged.
 */
package app.tv.search;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

public final class ItemClickListener implements OnItemViewClickedListener {


        /**
         * Fragment that receives every click; set once in the constructor and never changed.
         */
        public final SearchFragmentBase owner;

        public ItemClickListener(SearchFragmentBase searchFragmentBase) {
            this.owner = searchFragmentBase;
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            SearchFragmentBase fragment = this.owner;
            int requestCode = SearchFragmentBase.PERMISSION_REQUEST_CODE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Every click argument must be non-null; a null one throws here, before the fragment
            // is called.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemViewHolder, "itemViewHolder");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "item");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rowViewHolder, "rowViewHolder");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(row, "row");
            // All further handling of the click lives in the fragment.
            fragment.onBindResultItem(itemViewHolder, item, rowViewHolder, row);
        }
    }

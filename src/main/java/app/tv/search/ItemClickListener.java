package app.tv.search;

import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

public final class ItemClickListener implements m0_2 {


        public final SearchFragmentBase owner;

        public ItemClickListener(SearchFragmentBase searchFragmentBase) {
            this.owner = searchFragmentBase;
        }

        @Override
        public final void a(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            SearchFragmentBase fragment = this.owner;
            int requestCode = SearchFragmentBase.PERMISSION_REQUEST_CODE;
            ih.k_2.f(fragment, "this$0");
            ih.k_2.e(itemViewHolder, "itemViewHolder");
            ih.k_2.e(item, "item");
            ih.k_2.e(rowViewHolder, "rowViewHolder");
            ih.k_2.e(row, "row");
            fragment.onBindResultItem(itemViewHolder, item, rowViewHolder, row);
        }
    }

package app.tv.search;

import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.r0_2;
import androidx.leanback.widget.u0_2;
import androidx.leanback.widget.w0_2;

public final class ItemClickListener implements m0_2 {


        public final SearchFragmentBase owner;

        public ItemClickListener(SearchFragmentBase searchFragmentBase) {
            this.owner = searchFragmentBase;
        }

        @Override
        public final void a(r0_2.a_2 itemViewHolder, Object item, w0_2.b_2 rowViewHolder, u0_2 row) {
            SearchFragmentBase fragment = this.owner;
            int requestCode = SearchFragmentBase.permissionRequestCode;
            ih.k_2.f(fragment, "this$0");
            ih.k_2.e(itemViewHolder, "itemViewHolder");
            ih.k_2.e(item, "item");
            ih.k_2.e(rowViewHolder, "rowViewHolder");
            ih.k_2.e(row, "row");
            fragment.onBindResultItem(itemViewHolder, item, rowViewHolder, row);
        }
    }

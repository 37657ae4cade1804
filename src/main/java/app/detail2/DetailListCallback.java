/*
 * Callback that puts a new list of detail items on the phone detail screen: it records the list on
 * the fragment and then hands the same list to the fragment's detail adapter.
 */
package app.detail2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;
import items.DetailItems;
import runtime.Intrinsics;

import java.util.List;

public final class DetailListCallback implements RecyclerView.k_2.a_2 {
    public final PhoneDetailFragment owner;
    public final List details;

    public DetailListCallback(PhoneDetailFragment owner, DetailItems details) {
        this.owner = owner;
        this.details = details;
    }

    public final void a() {
        PhoneDetailFragment fragment = this.owner;
        List detailList = this.details;
        PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(detailList, "$detailList");
        // This is stored before the adapter check, so displayItems already holds the new list even
        // when detailAdapter is unset and the call ends in the uninitialized-property exception.
        fragment.displayItems = detailList;
        t_2 adapter = fragment.detailAdapter;
        if (adapter != null) {
            adapter.A(detailList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("detailAdapter");
        }
    }
}

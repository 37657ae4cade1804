/*
 * Each time the view gains focus, reports the item position captured at construction to its
 * adapter's focusListener; losing focus is ignored.
 */
package app.feed2;

import android.view.View;
import runtime.Intrinsics;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final FocusableCardAdapter owner;
    public final int position;

    public ItemFocusListener(FocusableCardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        FocusableCardAdapter adapter = this.owner;
        int i = this.position;
        Intrinsics.f(adapter, "this$0");
        if (hasFocus) {
            adapter.focusListener.onItemFocused(i);
        }
    }
}

package app.ui.listener;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * On gaining focus, the row goes to the holder's item selected listener as both item and row. Focus loss does nothing.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final BindingRowPresenter.BindingViewHolder holder;
    public final EventItemRow item;

    public ItemFocusListener(BindingRowPresenter.BindingViewHolder bindingViewHolder, EventItemRow eventItemRow) {
        this.holder = bindingViewHolder;
        this.item = eventItemRow;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RowPresenter.ViewHolder viewHolder = this.holder;
        EventItemRow eventItemRow = this.item;
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(eventItemRow, "$item");
        if (hasFocus) {
            viewHolder.getOnItemViewSelectedListener().onItemSelected(viewHolder, eventItemRow, viewHolder, eventItemRow);
        }
    }
}

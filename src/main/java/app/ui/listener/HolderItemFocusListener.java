package app.ui.listener;

import android.view.View;

import app.bindings.cards.EventRowBinding;

import ih.k_2;

/**
 * Passes every focus change on to the content view's own listener. On gaining focus, it also
 * passes the row to holder.m.
 */
public final class HolderItemFocusListener implements View.OnFocusChangeListener {
    public final BindingRowPresenter.BindingViewHolder holder;
    public final EventItemRow item;

    public HolderItemFocusListener(BindingRowPresenter.BindingViewHolder bindingViewHolder, EventItemRow eventItemRow) {
        this.holder = bindingViewHolder;
        this.item = eventItemRow;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        BindingRowPresenter.BindingViewHolder bindingViewHolder = this.holder;
        EventItemRow eventItemRow = this.item;
        k_2.f(bindingViewHolder, "$holder");
        k_2.f(eventItemRow, "$item");
        // The holder's binding must be an EventRowBinding, or this cast throws ClassCastException.
        View.OnFocusChangeListener customFocusChangeListener = ((EventRowBinding) bindingViewHolder.binding).contentView.getCustomFocusChangeListener();
        if (customFocusChangeListener != null) {
            // This runs for both gaining and losing focus, and it runs before holder.m.
            customFocusChangeListener.onFocusChange(((EventRowBinding) bindingViewHolder.binding).contentView, hasFocus);
        }
        if (hasFocus) {
            bindingViewHolder.m.a(bindingViewHolder, eventItemRow, bindingViewHolder, eventItemRow);
        }
    }
}

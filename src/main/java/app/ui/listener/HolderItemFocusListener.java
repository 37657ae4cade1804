package app.ui.listener;

import android.view.View;

import app.bindings.cards.EventRowBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes every focus change on to the content view's own listener. On gaining focus, it also
 * passes the row to the holder's item selected listener.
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
        Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(eventItemRow, "$item");
        // The holder's binding must be an EventRowBinding, or this cast throws ClassCastException.
        View.OnFocusChangeListener customFocusChangeListener = ((EventRowBinding) bindingViewHolder.binding).playButton.getCustomFocusChangeListener();
        if (customFocusChangeListener != null) {
            // This runs for both gaining and losing focus, and it runs before the holder's item selected listener.
            customFocusChangeListener.onFocusChange(((EventRowBinding) bindingViewHolder.binding).playButton, hasFocus);
        }
        if (hasFocus) {
            bindingViewHolder.getOnItemViewSelectedListener().onItemSelected(bindingViewHolder, eventItemRow, bindingViewHolder, eventItemRow);
        }
    }
}

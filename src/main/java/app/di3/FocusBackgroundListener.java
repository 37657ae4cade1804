/*
 * Changes a card's look and playback when focus moves. When the card gains focus, the listener
 * sets the presenter's card background on the holder's root view. When it loses focus, it clears
 * that background and stops the holder's player.
 */
package app.di3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final FullWidthCardPresenter.CardViewHolder holder;
    public final FullWidthCardPresenter parent;

    public FocusBackgroundListener(FullWidthCardPresenter.CardViewHolder holder, FullWidthCardPresenter parent) {
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        FullWidthCardPresenter.CardViewHolder holder = this.holder;
        FullWidthCardPresenter parent = this.parent;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(parent, "this$1");
        holder.binding.root.setBackground(hasFocus ? parent.cardBackground : null);
        // Only losing focus stops the player; gaining focus changes the background but starts
        // nothing.
        if (!hasFocus) {
            holder.stopPlayer();
        }
    }
}

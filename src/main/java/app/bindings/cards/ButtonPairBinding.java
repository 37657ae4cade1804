package app.bindings.cards;

import android.view.View;

import no.tv2.android.ui.tv.customview.TvButton;

/**
 * This binding has no container field. primaryButton doubles as the root view, so getRoot returns
 * it.
 */
public final class ButtonPairBinding implements l2.a_2 {

   public final TvButton primaryButton;

   public final TvButton secondaryButton;

   public ButtonPairBinding(TvButton primaryButton, TvButton secondaryButton) {
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
   }

   @Override
   public View getRoot() {
      return this.primaryButton;
   }
}

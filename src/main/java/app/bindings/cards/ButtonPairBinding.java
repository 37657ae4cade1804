/*
 * Holds two TvButton references as a view binding, stored once by the constructor, with
 * primaryButton serving as the root.
 */
package app.bindings.cards;

import android.view.View;

import no.tv2.android.ui.tv.customview.TvButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {

   public final TvButton primaryButton;

   public final TvButton secondaryButton;

   public ButtonPairBinding(TvButton primaryButton, TvButton secondaryButton) {
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
   }

   @Override
   public View getRoot() {
      // The root is primaryButton itself, so secondaryButton is reached only through its field.
      return this.primaryButton;
   }
}

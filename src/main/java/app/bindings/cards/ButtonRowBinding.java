/*
 * Bundles a ConstraintLayout row and its child views as final fields: a Flow helper, an action
 * container, an icon, two buttons and a message text. The constructor only stores the references
 * it is given, and getRoot returns the ConstraintLayout that holds them.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {

   public final ConstraintLayout rootLayout;

   public final Flow contentFlow;

   public final LinearLayout actionContainer;

   public final AppCompatImageView iconImage;

   public final TvButton primaryButton;

   public final TvButton secondaryButton;

   public final Tv2TextView messageText;

   /**
    * primaryButton and secondaryButton share a type, so passing them in swapped order still
    * compiles and silently swaps the fields.
    */
   public ButtonRowBinding(ConstraintLayout rootLayout, Flow contentFlow, LinearLayout actionContainer, AppCompatImageView iconImage, TvButton primaryButton, TvButton secondaryButton, Tv2TextView messageText) {
      this.rootLayout = rootLayout;
      this.contentFlow = contentFlow;
      this.actionContainer = actionContainer;
      this.iconImage = iconImage;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.messageText = messageText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

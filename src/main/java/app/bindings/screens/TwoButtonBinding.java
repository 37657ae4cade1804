/*
 * Holds a LinearLayout screen with two buttons, a button container, a progress bar and title and
 * description texts, each a final field set by the constructor; getRoot returns the outer layout.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class TwoButtonBinding implements ViewBinding {

   public final LinearLayout rootLayout;

   public final Button firstButton;

   public final Button secondButton;

   public final LinearLayout buttonContainer;

   public final ContentLoadingProgressBar progressBar;

   public final Tv2TextView titleText;

   public final Tv2TextView descriptionText;

   /**
    * rootLayout and buttonContainer are both LinearLayout, the two Buttons share a type and so do
    * the two texts, so swapped pairs compile without error.
    */
   public TwoButtonBinding(LinearLayout rootLayout, Button firstButton, Button secondButton, LinearLayout buttonContainer, ContentLoadingProgressBar progressBar, Tv2TextView titleText, Tv2TextView descriptionText) {
      this.rootLayout = rootLayout;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.buttonContainer = buttonContainer;
      this.progressBar = progressBar;
      this.titleText = titleText;
      this.descriptionText = descriptionText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

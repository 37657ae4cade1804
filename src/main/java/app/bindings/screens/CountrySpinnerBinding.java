/*
 * Exposes a FrameLayout screen's country spinner, action button, two linear containers,
 * PhonePinPicker, progress bar and message text as final fields. The constructor stores the given
 * references without checks, so a null argument reaches its field as is, and getRoot returns the
 * frame.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.ContentLoadingProgressBar;

import no.tv2.android.lib.authui.util.PhonePinPicker;
import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class CountrySpinnerBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final AppCompatSpinner countrySpinner;

   public final Button actionButton;

   public final LinearLayout firstContainer;

   public final LinearLayout secondContainer;

   public final PhonePinPicker pinPicker;

   public final ContentLoadingProgressBar progressBar;

   public final Tv2TextView messageText;

   /**
    * firstContainer and secondContainer are both LinearLayout, so swapping them compiles; keep the
    * argument order matched to the parameter names.
    */
   public CountrySpinnerBinding(FrameLayout rootLayout, AppCompatSpinner countrySpinner, Button actionButton, LinearLayout firstContainer, LinearLayout secondContainer, PhonePinPicker pinPicker, ContentLoadingProgressBar progressBar, Tv2TextView messageText) {
      this.rootLayout = rootLayout;
      this.countrySpinner = countrySpinner;
      this.actionButton = actionButton;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.pinPicker = pinPicker;
      this.progressBar = progressBar;
      this.messageText = messageText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

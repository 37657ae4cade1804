/*
 * Exposes a RelativeLayout screen's views as final fields: two buttons and their container, a
 * loading frame with a spinner, a Material text input with its layout, a content frame, a progress
 * bar and a message text. The constructor only stores the given references, and getRoot returns
 * the RelativeLayout.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class LoginFormBinding implements ViewBinding {

   public final RelativeLayout rootLayout;

   public final AppCompatButton firstButton;

   public final AppCompatButton secondButton;

   public final LinearLayout buttonContainer;

   public final FrameLayout loadingLayout;

   public final ProgressBar spinner;

   public final TextInputEditText inputField;

   public final TextInputLayout inputLayout;

   public final FrameLayout contentLayout;

   public final ContentLoadingProgressBar progressBar;

   public final Tv2TextView messageText;

   /**
    * Two AppCompatButtons and two FrameLayouts sit among the parameters, so swapping either pair
    * compiles silently; a ContentLoadingProgressBar would also be accepted as spinner, since it is
    * a ProgressBar.
    */
   public LoginFormBinding(RelativeLayout rootLayout, AppCompatButton firstButton, AppCompatButton secondButton, LinearLayout buttonContainer, FrameLayout loadingLayout, ProgressBar spinner, TextInputEditText inputField, TextInputLayout inputLayout, FrameLayout contentLayout, ContentLoadingProgressBar progressBar, Tv2TextView messageText) {
      this.rootLayout = rootLayout;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.buttonContainer = buttonContainer;
      this.loadingLayout = loadingLayout;
      this.spinner = spinner;
      this.inputField = inputField;
      this.inputLayout = inputLayout;
      this.contentLayout = contentLayout;
      this.progressBar = progressBar;
      this.messageText = messageText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

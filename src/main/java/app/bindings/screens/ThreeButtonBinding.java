/*
 * Holds a FrameLayout screen with three buttons, two Material TextInputLayouts and a
 * ContentLoadingProgressBar as final fields stored once by the constructor; getRoot returns the
 * frame.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class ThreeButtonBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final Button firstButton;

   public final Button secondButton;

   public final Button thirdButton;

   public final TextInputLayout firstInputLayout;

   public final TextInputLayout secondInputLayout;

   public final ContentLoadingProgressBar progressBar;

   /**
    * The three Button parameters share a type, and so do the two TextInputLayout parameters, so
    * any reordering within a group compiles and silently rebinds fields.
    */
   public ThreeButtonBinding(FrameLayout rootLayout, Button firstButton, Button secondButton, Button thirdButton, TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, ContentLoadingProgressBar progressBar) {
      this.rootLayout = rootLayout;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.firstInputLayout = firstInputLayout;
      this.secondInputLayout = secondInputLayout;
      this.progressBar = progressBar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

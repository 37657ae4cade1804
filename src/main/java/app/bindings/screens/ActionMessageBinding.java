/*
 * Gathers a FrameLayout screen with one action button, one message text and one
 * ContentLoadingProgressBar into final fields. Nothing here inflates or looks up views; the
 * constructor stores what it is given, and getRoot returns the frame.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class ActionMessageBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final Button actionButton;

   public final Tv2TextView messageText;

   public final ContentLoadingProgressBar progressBar;

   public ActionMessageBinding(FrameLayout rootLayout, Button actionButton, Tv2TextView messageText, ContentLoadingProgressBar progressBar) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.messageText = messageText;
      this.progressBar = progressBar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

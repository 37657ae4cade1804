/*
 * Holds an image, a close button, two action buttons and a label from a
 * ValnoVexContinueWatchingView, which getRoot() returns. It only stores references and has no
 * inflate or bind method.
 */
package app.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.player.phone.ui.creator.features.ValnoVexContinueWatchingView;
import no.tv2.android.ui.customview.Tv2Button;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * The root is stored as a plain View although the constructor requires a
 * ValnoVexContinueWatchingView.
 */
public final class MidAdsBinding implements ViewBinding {
   public final View rootView;
   public final ImageView image;
   public final ImageButton closeButton;
   public final Tv2Button primaryButton;
   public final Tv2Button secondaryButton;
   public final Tv2TextView label;

   /**
    * Arguments are stored unchecked. primaryButton and secondaryButton share a type, so swapping
    * them at the call site would still compile while binding the wrong buttons.
    */
   public MidAdsBinding(ValnoVexContinueWatchingView rootView, ImageView image, ImageButton closeButton, Tv2Button primaryButton, Tv2Button secondaryButton, Tv2TextView label) {
      this.rootView = rootView;
      this.image = image;
      this.closeButton = closeButton;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

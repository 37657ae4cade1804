/*
 * Holds the image, progress bar and text views of a continue-watching card and returns the
 * ConstraintLayout from getRoot(). The class has no inflate or bind method, so callers pass in
 * views they have already found.
 */
package app.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class ContinueWatchingBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ImageView image;
   public final ProgressBar progress;
   public final Tv2TextView actionText;
   public final Tv2TextView titleText;
   public final Tv2TextView subtitleText;
   public final Tv2TextView textMetadata;

   /**
    * Stores what it is given without null checks. A missing view is noticed only when its field is
    * used.
    */
   public ContinueWatchingBinding(ConstraintLayout rootView, ImageButton button, ImageView image, ProgressBar progress, Tv2TextView actionText, Tv2TextView titleText, Tv2TextView subtitleText, Tv2TextView textMetadata) {
      this.rootView = rootView;
      this.image = image;
      this.progress = progress;
      this.actionText = actionText;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.textMetadata = textMetadata;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}

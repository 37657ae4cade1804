package app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of one content card; getRoot() returns the LinearLayout.
 */
public final class ContentCardBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final ImageView image;
   public final ImageView badgeImage;
   public final RatioFrameLayout ratioFrame;
   public final ProgressBar loadingBar;
   public final Tv2TextView titleText;
   public final Tv2TextView descriptionText;
   public final Tv2TextView metaText;
   public final ProgressBar secondaryProgress;

   /**
    * Several parameters share a type: two ImageViews, two ProgressBars and three Tv2TextViews.
    * Argument order alone decides which view lands in which field.
    */
   public ContentCardBinding(LinearLayout rootView, ImageView image, ImageView badgeImage, RatioFrameLayout ratioFrame, ProgressBar loadingBar, Tv2TextView titleText, Tv2TextView descriptionText, Tv2TextView metaText, ProgressBar secondaryProgress) {
      this.rootView = rootView;
      this.image = image;
      this.badgeImage = badgeImage;
      this.ratioFrame = ratioFrame;
      this.loadingBar = loadingBar;
      this.titleText = titleText;
      this.descriptionText = descriptionText;
      this.metaText = metaText;
      this.secondaryProgress = secondaryProgress;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}

/*
 * Groups a LinearLayout card with its logo, an image frame, an icon, an info container and three
 * text views, each exposed as a final field. The constructor stores the given references without
 * checks, and getRoot hands back rootLayout.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class ChannelCardBinding implements ViewBinding {

   public final LinearLayout rootLayout;

   public final ImageView logoImage;

   public final FrameLayout imageFrame;

   public final ImageView iconImage;

   public final LinearLayout infoContainer;

   public final Tv2TextView titleText;

   public final Tv2TextView subtitleText;

   public final Tv2TextView captionText;

   /**
    * logoImage and iconImage are both ImageView and the three texts share Tv2TextView, so only
    * argument position keeps each in its right field.
    */
   public ChannelCardBinding(LinearLayout rootLayout, ImageView logoImage, FrameLayout imageFrame, ImageView iconImage, LinearLayout infoContainer, Tv2TextView titleText, Tv2TextView subtitleText, Tv2TextView captionText) {
      this.rootLayout = rootLayout;
      this.logoImage = logoImage;
      this.imageFrame = imageFrame;
      this.iconImage = iconImage;
      this.infoContainer = infoContainer;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

package app.bindings.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of a label card, and getRoot returns the ConstraintLayout root. Every field is
 * final and set once by the constructor.
 */
public final class LabelCardBinding implements l2.a_2 {

   public final ConstraintLayout rootLayout;

   public final AppCompatImageView badgeImage;

   public final ImageView thumbnailImage;

   public final LabelView labelView;

   public final RatioFrameLayout primaryFrame;

   public final RatioFrameLayout secondaryFrame;

   public final Tv2TextView titleText;

   public final Tv2TextView subtitleText;

   public final Tv2TextView detailText;

   public final Tv2TextView footerText;

   /**
    * primaryFrame and secondaryFrame share a type, as do the four Tv2TextView parameters, so
    * swapped arguments compile silently.
    */
   public LabelCardBinding(ConstraintLayout rootLayout, AppCompatImageView badgeImage, ImageView thumbnailImage, LabelView labelView, RatioFrameLayout primaryFrame, RatioFrameLayout secondaryFrame, Tv2TextView titleText, Tv2TextView subtitleText, Tv2TextView detailText, Tv2TextView footerText) {
      this.rootLayout = rootLayout;
      this.badgeImage = badgeImage;
      this.thumbnailImage = thumbnailImage;
      this.labelView = labelView;
      this.primaryFrame = primaryFrame;
      this.secondaryFrame = secondaryFrame;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
      this.footerText = footerText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

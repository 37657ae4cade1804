/*
 * Binds a card's views: bind searches under a ConstraintLayout root for nine child views by id in
 * a fixed order. Once all are found, it passes them with the root to the constructor. The first id
 * that yields null becomes a NullPointerException naming that resource, and getRoot returns the
 * root.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.amedia.direktesport.R;
import androidx.viewbinding.ViewBinding;

public final class LabelCardBinding implements ViewBinding {

   public final ConstraintLayout root;

   public final AppCompatImageView brandingLogo;

   public final ImageView image;

   public final LabelView labelView;

   public final RatioFrameLayout layoutImage;

   public final RatioFrameLayout playerContainer;

   public final Tv2TextView textTitle;

   public final Tv2TextView textOriginalTitle;

   public final Tv2TextView textDescription;

   public final Tv2TextView textPlaybackError;

   /**
    * layoutImage and playerContainer share a type, as do the four Tv2TextView parameters, so
    * swapped arguments compile silently.
    */
   public LabelCardBinding(ConstraintLayout root, AppCompatImageView brandingLogo, ImageView image, LabelView labelView, RatioFrameLayout layoutImage, RatioFrameLayout playerContainer, Tv2TextView textTitle, Tv2TextView textOriginalTitle, Tv2TextView textDescription, Tv2TextView textPlaybackError) {
      this.root = root;
      this.brandingLogo = brandingLogo;
      this.image = image;
      this.labelView = labelView;
      this.layoutImage = layoutImage;
      this.playerContainer = playerContainer;
      this.textTitle = textTitle;
      this.textOriginalTitle = textOriginalTitle;
      this.textDescription = textDescription;
      this.textPlaybackError = textPlaybackError;
   }

   @Override
   public View getRoot() {
      return this.root;
   }

   /**
    * Looks the card's views up under the given root (tv_item_full_width_card); a missing one
    * throws NullPointerException naming its id.
    */
   public static LabelCardBinding bind(View rootView) {
      // id always holds the id being looked up, so after a break it names the first missing view.
      int id;
      // The label missingId shares its name with the String below without clashing, since labels
      // live in their own namespace; each break skips to the throw. For example, if branding_logo
      // and image exist but label_view does not, id is R.id.label_view when control leaves the
      // block.
      missingId: {
         id = R.id.branding_logo;
         // findChildViewById returns null when nothing under rootView has the id; its generic
         // result is cast to the target type, so a view of another type with that id throws
         // ClassCastException instead.
         AppCompatImageView brandingLogo = ViewBindings.findChildViewById(rootView, id);
         if (brandingLogo == null) {
            break missingId;
         }
         id = R.id.image;
         ImageView image = ViewBindings.findChildViewById(rootView, id);
         if (image == null) {
            break missingId;
         }
         id = R.id.label_view;
         LabelView labelView = ViewBindings.findChildViewById(rootView, id);
         if (labelView == null) {
            break missingId;
         }
         id = R.id.layout_image;
         RatioFrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
         if (layoutImage == null) {
            break missingId;
         }
         id = R.id.player_container;
         RatioFrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
         if (playerContainer == null) {
            break missingId;
         }
         id = R.id.text_title;
         Tv2TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }
         id = R.id.text_original_title;
         Tv2TextView textOriginalTitle = ViewBindings.findChildViewById(rootView, id);
         if (textOriginalTitle == null) {
            break missingId;
         }
         id = R.id.text_description;
         Tv2TextView textDescription = ViewBindings.findChildViewById(rootView, id);
         if (textDescription == null) {
            break missingId;
         }
         // The error_message id fills the textPlaybackError field, so this field's name does not
         // match its id.
         id = R.id.error_message;
         Tv2TextView textPlaybackError = ViewBindings.findChildViewById(rootView, id);
         if (textPlaybackError == null) {
            break missingId;
         }
         // The ConstraintLayout cast is reached only after every child is found, and it throws
         // ClassCastException if the root is another layout type.
         return new LabelCardBinding((ConstraintLayout) rootView, brandingLogo, image, labelView, layoutImage, playerContainer, textTitle, textOriginalTitle, textDescription, textPlaybackError);
      }
      // getResourceName yields the full package:type/entry form, which the message below appends.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

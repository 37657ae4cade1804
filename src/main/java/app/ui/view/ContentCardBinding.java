/*
 * View binding for the player episode row. inflate() inflates the layout unattached, optionally
 * adds it to the parent, and hands the row to bind(). bind() looks up the eight required child
 * views in a fixed order and builds the binding, casting the root to LinearLayout. If any lookup
 * returns null, it throws a NullPointerException carrying that view's resource name. The class
 * only holds references and sets no view state.
 */
package app.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of one content card (the player's episode row); getRoot() returns the
 * LinearLayout.
 */
public final class ContentCardBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final ImageView image;
   public final ImageView imageFuture;
   public final RatioFrameLayout layoutImage;
   public final ProgressBar loading;
   public final Tv2TextView textTitle;
   public final Tv2TextView textSubtitle;
   public final Tv2TextView textFuturePublishDate;
   public final ProgressBar viewedProgress;

   public ContentCardBinding(LinearLayout rootView, ImageView image, ImageView imageFuture, RatioFrameLayout layoutImage, ProgressBar loading, Tv2TextView textTitle, Tv2TextView textSubtitle, Tv2TextView textFuturePublishDate, ProgressBar viewedProgress) {
      this.rootView = rootView;
      this.image = image;
      this.imageFuture = imageFuture;
      this.layoutImage = layoutImage;
      this.loading = loading;
      this.textTitle = textTitle;
      this.textSubtitle = textSubtitle;
      this.textFuturePublishDate = textFuturePublishDate;
      this.viewedProgress = viewedProgress;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /** Inflates the player's episode row; it is attached to parent only when attachToParent is true. */
   public static ContentCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false uses parent only for layout params, so the returned View is the row itself.
      // With true, inflate would return parent and bind() would search the wrong root. parent must
      // be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.list_item_player_episode, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Throws NullPointerException naming the first missing view. */
   public static ContentCardBinding bind(View root) {
      // id is updated before each lookup, so when a check fails it still holds the missing view's
      // ID. For example, if text_title is absent, image, image_future, layout_image and loading
      // were found and id is R.id.text_title.
      int id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(root, id);
      if (image != null) {
         id = R.id.image_future;
         ImageView imageFuture = ViewBindings.findChildViewById(root, id);
         if (imageFuture != null) {
            id = R.id.layout_image;
            RatioFrameLayout layoutImage = ViewBindings.findChildViewById(root, id);
            if (layoutImage != null) {
               id = R.id.loading;
               ProgressBar loading = ViewBindings.findChildViewById(root, id);
               if (loading != null) {
                  id = R.id.text_title;
                  Tv2TextView textTitle = ViewBindings.findChildViewById(root, id);
                  if (textTitle != null) {
                     id = R.id.text_subtitle;
                     Tv2TextView textSubtitle = ViewBindings.findChildViewById(root, id);
                     if (textSubtitle != null) {
                        id = R.id.text_future_publish_date;
                        Tv2TextView textFuturePublishDate = ViewBindings.findChildViewById(root, id);
                        if (textFuturePublishDate != null) {
                           id = R.id.viewed_progress;
                           ProgressBar viewedProgress = ViewBindings.findChildViewById(root, id);
                           if (viewedProgress != null) {
                              // The cast requires the layout root to be a LinearLayout. Another
                              // root type throws ClassCastException here, after all eight views
                              // were found.
                              return new ContentCardBinding((LinearLayout) root, image, imageFuture, layoutImage, loading, textTitle, textSubtitle, textFuturePublishDate, viewedProgress);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only when some lookup returned null. The message gives that view's full resource
      // name, for example the name for viewed_progress when only that view is missing.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
   }
}

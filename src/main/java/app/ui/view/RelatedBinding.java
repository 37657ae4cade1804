/*
 * Holds a PlayerRelatedView as its root and the RecyclerView list inside it. getRoot() returns the
 * root, typed only as View.
 */
package app.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.player.phone.ui.creator.features.related.PlayerRelatedView;

public final class RelatedBinding implements ViewBinding {
   public final View rootView;
   public final RecyclerView list;

   public RelatedBinding(PlayerRelatedView rootView, RecyclerView list) {
      this.rootView = rootView;
      this.list = list;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

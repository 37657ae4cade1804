/*
 * Binds the player's episode loading row, whose only view is its FrameLayout root.
 */
package app.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

public final class FrameBinding implements ViewBinding {
   public final FrameLayout rootView;

   public FrameBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /** Inflates the player's episode loading row; it is attached to parent only when attachToParent is true. */
   public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so that the returned View is the row itself, which the FrameLayout
      // cast needs. A layout with another root type would throw ClassCastException here.
      View root = inflater.inflate(R.layout.list_item_player_episode_loading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new FrameBinding((FrameLayout) root);
   }
}

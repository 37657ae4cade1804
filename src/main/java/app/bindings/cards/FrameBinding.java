/*
 * Wraps a single FrameLayout as a view binding; getRoot returns that same layout, and no child
 * views are held.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public FrameBinding(FrameLayout rootLayout) {
      this.rootLayout = rootLayout;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

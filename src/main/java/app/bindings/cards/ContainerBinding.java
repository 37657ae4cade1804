/*
 * Wraps a single LinearLayout as a view binding; getRoot returns that same layout, and no child
 * views are held.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

   public final LinearLayout rootLayout;

   public ContainerBinding(LinearLayout rootLayout) {
      this.rootLayout = rootLayout;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

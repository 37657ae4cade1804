/*
 * Pairs a FrameLayout root with one TextView label as final fields set once by the constructor;
 * getRoot returns the frame, not the label.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class FrameLabelAltBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final TextView labelText;

   public FrameLabelAltBinding(FrameLayout rootLayout, TextView labelText) {
      this.rootLayout = rootLayout;
      this.labelText = labelText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

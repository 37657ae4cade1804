/*
 * Holds a FrameLayout root and its TextView label as final fields; getRoot returns the frame, and
 * labelText is reached only through its field.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class FrameLabelBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final TextView labelText;

   public FrameLabelBinding(FrameLayout rootLayout, TextView labelText) {
      this.rootLayout = rootLayout;
      this.labelText = labelText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

package app.ui.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single FrameLayout as the binding root.
 */
public final class FrameBinding implements ViewBinding {
   public final FrameLayout rootView;

   public FrameBinding(FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}

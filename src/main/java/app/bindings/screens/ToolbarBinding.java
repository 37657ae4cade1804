/*
 * Pairs a FrameLayout root with an AppCompat Toolbar as final fields; getRoot returns the frame,
 * and the toolbar is reached only through its field.
 */
package app.bindings.screens;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final Toolbar toolbar;

   public ToolbarBinding(FrameLayout rootLayout, Toolbar toolbar) {
      this.rootLayout = rootLayout;
      this.toolbar = toolbar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

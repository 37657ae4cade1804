/*
 * View binding whose root is a single Space view, returned by getRoot as is.
 */
package app.ui.space;

import android.view.View;
import android.widget.Space;

import androidx.viewbinding.ViewBinding;

public final class SpaceViewBinding implements ViewBinding {

  public final Space space;

  public SpaceViewBinding(Space space) {
    this.space = space;
  }

  @Override
  public View getRoot() {
    return space;
  }
}

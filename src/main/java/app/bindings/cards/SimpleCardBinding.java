/*
 * Holds a FrameLayout card with a title and a subtitle text view as final fields. Both texts share
 * the Tv2TextView type, so constructor argument order alone decides which field each one lands in.
 */
package app.bindings.cards;

import android.view.View;
import android.widget.FrameLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class SimpleCardBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final Tv2TextView titleText;

   public final Tv2TextView subtitleText;

   public SimpleCardBinding(FrameLayout rootLayout, Tv2TextView titleText, Tv2TextView subtitleText) {
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}

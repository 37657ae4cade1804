package app.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.player.phone.ui.creator.features.ValnoVexMidNormeFenView;

/**
 * The root is typed as View but must be built from a ValnoVexMidNormeFenView.
 */
public final class MidSponsorBinding implements ViewBinding {
   public final View rootView;
   public final ImageView image;

   public MidSponsorBinding(ValnoVexMidNormeFenView rootView, ImageView image) {
      this.rootView = rootView;
      this.image = image;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

/*
 * Wraps a context with the material theme overlay named in a view's attributes, then reapplies the
 * view's own theme on top. It returns the original context when the overlay id is 0, or when the
 * context is a c_2 whose a already equals that id.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import de.ixravan.mobile.R;

import k.c_2;

public final class MaterialThemeUtils {
   /**
    * Index 0 holds the platform theme attribute and index 1 the app theme attribute; the lookups
    * below rely on this order.
    */
   public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
   public static final int[] OVERLAY_ATTRS = new int[]{no.amedia.direktesport.R.attr.materialThemeOverlay};

   public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
      TypedArray overlayArray = context.obtainStyledAttributes(set, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
      int overlayId = overlayArray.getResourceId(0, 0);
      overlayArray.recycle();
      boolean alreadyWrapped;
      if (context instanceof c_2 && ((c_2) context).a == overlayId) {
         alreadyWrapped = true;
      } else {
         alreadyWrapped = false;
      }

      if (overlayId != 0 && !alreadyWrapped) {
         c_2 wrapped = new c_2(context, overlayId);
         TypedArray themeArray = context.obtainStyledAttributes(set, THEME_ATTRS);
         int androidThemeId = themeArray.getResourceId(0, 0);
         int appThemeId = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         int themeId;
         // The platform theme wins over the app theme; for example, a platform value of 0 with a
         // nonzero app value applies the app theme.
         if (androidThemeId != 0) {
            themeId = androidThemeId;
         } else {
            themeId = appThemeId;
         }

         if (themeId != 0) {
            // Forcing the style lets the view's own theme values override those set by the
            // overlay.
            wrapped.getTheme().applyStyle(themeId, true);
         }

         return wrapped;
      } else {
         return context;
      }
   }
}

package androidx.appcompat.widget;

import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.annotation.RequiresApi;

import no.amedia.direktesport.R;

/**
 * API 26 call kept apart from its caller: the fallback typeface of a text attribute array (index 2,
 * android:fontFamily), loaded with Resources.getFont and defaulting to the branding font, as the
 * pre-O branch of LabelView does through ResourcesCompat.
 */
@RequiresApi(26)
public final class v_2 {
    private v_2() {
    }

    public static Typeface a(TypedArray textAttrs) {
        return textAttrs.getResources().getFont(textAttrs.getResourceId(2, R.font.branding_font));
    }
}

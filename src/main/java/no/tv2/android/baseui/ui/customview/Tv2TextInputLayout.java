/*
 * Subclasses the Material TextInputLayout without adding behaviour, forwarding the three standard
 * view constructors so it can be built in code or inflated from XML.
 */
package no.tv2.android.baseui.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class Tv2TextInputLayout extends TextInputLayout {

    public Tv2TextInputLayout(final Context context) {
        super(context);
    }

    public Tv2TextInputLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public Tv2TextInputLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

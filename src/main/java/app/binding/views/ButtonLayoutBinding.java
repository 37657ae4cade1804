/*
 * Pairs a ConstraintLayout root with a TvButton, both fixed in the constructor; getRoot exposes
 * the root for the ViewBinding contract, and callers reach the button through its field.
 */
package app.binding.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.tv2.android.ui.tv.customview.TvButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {
    public final TvButton button;
    public final ConstraintLayout rootView;

    public ButtonLayoutBinding(ConstraintLayout constraintLayout, TvButton tvButton) {
        this.rootView = constraintLayout;
        this.button = tvButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

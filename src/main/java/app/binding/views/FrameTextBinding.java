/*
 * Pairs a FrameLayout root with a Tv2TextView, both fixed at construction; getRoot returns the
 * root for the ViewBinding contract, and the text view is read through tv2Text.
 */
package app.binding.views;

import android.view.View;
import android.widget.FrameLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    public final Tv2TextView tv2Text;
    public final FrameLayout rootView;

    public FrameTextBinding(FrameLayout frameLayout, Tv2TextView tv2TextView) {
        this.rootView = frameLayout;
        this.tv2Text = tv2TextView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

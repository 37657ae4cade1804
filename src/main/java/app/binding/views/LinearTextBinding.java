/*
 * Holds two LinearLayouts and a Tv2TextView, all fixed at construction; the first constructor
 * argument becomes rootView, which getRoot returns, and the second becomes container, so argument
 * order decides which layout is the root.
 */
package app.binding.views;

import android.view.View;
import android.widget.LinearLayout;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final LinearLayout container;
    public final LinearLayout rootView;
    public final Tv2TextView tv2Text;

    public LinearTextBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Tv2TextView tv2TextView) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.tv2Text = tv2TextView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

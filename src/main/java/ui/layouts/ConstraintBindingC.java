package ui.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * View binding for a ConstraintLayout holding a Flow helper, two images and title and subtitle
 * text views; each constructor argument is kept in a matching public field, and getRoot returns
 * the layout.
 */
public final class ConstraintBindingC implements ViewBinding {
    public final ConstraintLayout root;
    public final Flow flow;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final Tv2TextView titleView;
    public final Tv2TextView subtitleView;

    /**
     * Arguments are stored as given without checks, so a null view stays null in its field.
     */
    public ConstraintBindingC(ConstraintLayout rootView, Flow flow, ImageView imageLeft, ImageView imageRight, Tv2TextView titleView, Tv2TextView subtitleView) {
        this.root = rootView;
        this.flow = flow;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

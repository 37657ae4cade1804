package ui.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import no.tv2.android.ui.customview.Tv2Button;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of one ConstraintLayout for view binding; getRoot returns that layout.
 */
public final class ConstraintBindingA implements ViewBinding {
    public final ConstraintLayout root;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ImageView imageView;

    /**
     * Receives nine views but keeps only the root, both guidelines and the image view; the two
     * buttons, the overlay image and the two text views passed in cannot be reached through this
     * binding.
     */
    public ConstraintBindingA(ConstraintLayout rootView, Tv2Button primaryButton,
                              Tv2Button secondaryButton, Guideline startGuideline, Guideline endGuideline,
                              ImageView imageView, AppCompatImageView imageOverlay, Tv2TextView titleView,
                              Tv2TextView subtitleView) {
        this.root = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

/*
 * Holds the views of a card built on a ConstraintLayout: an image, a label, an inner
 * ConstraintLayout container, a LinearLayout info section, and two text views for title and
 * subtitle. Every view is supplied by the caller through the constructor, and the binding only
 * stores the references. getRoot returns the outer ConstraintLayout, not the inner container.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.lib.commonui.Tv2TextView;

public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final LabelView label;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final Tv2TextView subtitle;

    @NonNull
    public final Tv2TextView title;

    public ConstraintCardBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView image,
                                 @NonNull LabelView label, @NonNull ConstraintLayout container,
                                 @NonNull LinearLayout infoLayout, @NonNull Tv2TextView subtitle,
                                 @NonNull Tv2TextView title) {
        this.root = root;
        this.image = image;
        this.label = label;
        this.container = container;
        this.infoLayout = infoLayout;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Inflates the activation layout and binds its activate button, bottom text and title, checking
 * that each one exists. inflate always inflates with attachToRoot false and then adds the view
 * itself, so parent only lends its layout params unless attachToParent is set. bind then looks up
 * the three children in a fixed order and wraps them together with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Binding for the activation step of the seldenix dialog, inflated from its ViewStub: title, activate button and
 * bottom text.
 */
public final class LayoutActivationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TvButton authuiActivationActivate;
    @NonNull
    public final Tv2TextView authuiActivationTextBottom;
    @NonNull
    public final Tv2TextView authuiActivationTitle;

    private LayoutActivationBinding(@NonNull LinearLayout root, @NonNull TvButton authuiActivationActivate, @NonNull Tv2TextView authuiActivationTextBottom, @NonNull Tv2TextView authuiActivationTitle) {
        this.root = root;
        this.authuiActivationActivate = authuiActivationActivate;
        this.authuiActivationTextBottom = authuiActivationTextBottom;
        this.authuiActivationTitle = authuiActivationTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** Inflates the layout; it is attached to parent only when attachToParent is true. */
    @NonNull
    public static LayoutActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the new root layout params generated by
        // parent without adding it; when attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.layout_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static LayoutActivationBinding bind(@NonNull View root) {
        int id;
        // The labeled block lets each failed lookup break to the single throw below; id always
        // holds the last id tried, so if the bottom text is missing the message names
        // authui_activation_text_bottom, not the button checked before it.
        missingId: {
            id = R.id.authui_activation_activate;
            TvButton authuiActivationActivate = ViewBindings.findChildViewById(root, id);
            if (authuiActivationActivate == null) {
                break missingId;
            }
            id = R.id.authui_activation_text_bottom;
            Tv2TextView authuiActivationTextBottom = ViewBindings.findChildViewById(root, id);
            if (authuiActivationTextBottom == null) {
                break missingId;
            }
            id = R.id.authui_activation_title;
            Tv2TextView authuiActivationTitle = ViewBindings.findChildViewById(root, id);
            if (authuiActivationTitle == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutActivationBinding((LinearLayout) root, authuiActivationActivate, authuiActivationTextBottom, authuiActivationTitle);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

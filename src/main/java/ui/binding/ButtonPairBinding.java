/*
 * View binding whose root is one button view. bind casts the given root to the button type and
 * stores that same view in primaryButton and secondaryButton, and getRoot returns it as well.
 * inflate inflates without attaching, adds the view to parent only when attachToParent is true,
 * and then calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

import no.tv2.android.ui.customview.Tv2Button;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final Tv2Button primaryButton;

    @NonNull
    public final Tv2Button secondaryButton;

    public ButtonPairBinding(@NonNull Tv2Button primaryButton, @NonNull Tv2Button secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the same object as both button fields.
        return primaryButton;
    }

    /** Inflates R.layout.search_item_filter, a single button that is both fields. */
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // A root of any other view type fails here with ClassCastException.
        Tv2Button button = (Tv2Button) rootView;
        return new ButtonPairBinding(button, button);
    }
}

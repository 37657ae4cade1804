package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Lookups the hand-written bindings make. */
public final class BindingUtils {
    private BindingUtils() {
    }

    /** The view with the id among the children of root, or null when the layout has none. */
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}

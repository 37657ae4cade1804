package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a FrameLayout with no child views bound.
 */
public final class FrameBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    public FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull @Override public View getRoot() {
        return root;
    }
}

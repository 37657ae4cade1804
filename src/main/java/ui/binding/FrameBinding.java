/*
 * Inflates R.layout.frame, adds it to parent only when attachToParent is true, and wraps the root,
 * which must be a FrameLayout, as its only bound view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

public final class FrameBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    public FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflating with attach set to false returns the inflated view itself rather than parent,
        // so the FrameLayout cast below applies to the right view.
        View root = inflater.inflate(R.layout.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FrameBinding((FrameLayout) root);
    }

    @NonNull @Override public View getRoot() {
        return root;
    }
}

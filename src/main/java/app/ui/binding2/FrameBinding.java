/*
 * Wraps an already created FrameLayout, and getRoot returns it unchanged; there is no inflate
 * method, so the caller supplies the view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

    @NonNull public final FrameLayout root;

    public FrameBinding(@NonNull FrameLayout frameLayout) {
        this.root = frameLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

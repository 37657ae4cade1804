/*
 * Holds a FrameLayout root and one text view, both supplied by the caller; getRoot returns the
 * frame, and the text view is only stored so callers can reach it.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class FrameCaptionBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final Tv2TextView text;

    public FrameCaptionBinding(@NonNull FrameLayout root, @NonNull Tv2TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull @Override public View getRoot() {
        return root;
    }
}

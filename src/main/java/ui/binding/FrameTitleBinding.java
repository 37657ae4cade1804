/*
 * Holds a FrameLayout root and a text view given to the constructor; getRoot returns the frame,
 * and the text view is exposed as the public field title.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class FrameTitleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Tv2TextView title;

    public FrameTitleBinding(@NonNull FrameLayout root, @NonNull Tv2TextView title) {
        this.root = root;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Pairs a FrameLayout root with a ProgressBar, both passed to the constructor; getRoot returns the
 * frame, and the progress bar is kept as a public field for callers.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameProgressBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ProgressBar progress;

    public FrameProgressBinding(@NonNull FrameLayout root, @NonNull ProgressBar progress) {
        this.root = root;
        this.progress = progress;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

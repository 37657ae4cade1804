/*
 * Holds an outer FrameLayout, an inner content FrameLayout and a ProgressBar, all passed to the
 * constructor. getRoot returns the outer frame, and the content frame and progress bar are exposed
 * as public fields.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameProgressPairBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ProgressBar progressBar;

    public FrameProgressPairBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

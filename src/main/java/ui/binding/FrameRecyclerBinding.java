/*
 * Pairs a FrameLayout root with a RecyclerView passed in by the caller; getRoot returns the frame,
 * and the list is exposed as a public field.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final RecyclerView recycler;

    public FrameRecyclerBinding(@NonNull FrameLayout root, @NonNull RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    @NonNull @Override public View getRoot() {
        return root;
    }
}

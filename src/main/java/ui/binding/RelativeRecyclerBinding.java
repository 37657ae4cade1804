/*
 * Holds a RelativeLayout root together with a RecyclerView and a ProgressBar, all given to the
 * constructor. getRoot returns the RelativeLayout, and the other two views are exposed as public
 * fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RelativeRecyclerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ProgressBar progress;

    public RelativeRecyclerBinding(@NonNull RelativeLayout root, @NonNull RecyclerView recycler, @NonNull ProgressBar progress) {
        this.root = root;
        this.recycler = recycler;
        this.progress = progress;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

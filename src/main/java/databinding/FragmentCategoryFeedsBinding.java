package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.phone.customview.DelayedProgressBar;
import no.tv2.android.ui.phone.customview.VerticalRecyclerView;

/**
 * Views of R.layout.fragment_category_feeds, found by the fragment and handed in here. The root
 * frame is also the container that empty-state views are added to.
 */
public final class FragmentCategoryFeedsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final VerticalRecyclerView listVertical;

    @NonNull
    public final DelayedProgressBar progressBar;

    @NonNull
    public final Tv2TextView textEmpty;

    public FragmentCategoryFeedsBinding(@NonNull FrameLayout root, @NonNull VerticalRecyclerView listVertical,
            @NonNull DelayedProgressBar progressBar, @NonNull Tv2TextView textEmpty) {
        this.root = root;
        this.listVertical = listVertical;
        this.progressBar = progressBar;
        this.textEmpty = textEmpty;
    }

    @NonNull
    public FrameLayout getContainer() {
        return root;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}

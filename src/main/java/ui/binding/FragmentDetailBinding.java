/*
 * Holds the views of the detail screen as typed fields: a coordinator root, the poster header, the
 * fullscreen button, two ratio-keeping frames, the detail list and a loading spinner. The caller
 * finds each view and passes it in; nothing here looks views up or checks them.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ui.customview.RatioImageView;
import no.tv2.android.ui.phone.customview.VerticalRecyclerView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;

/**
 * Views of R.layout.fragment_detail, found by the fragment and handed in here.
 */
public final class FragmentDetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ImageView btnFullscreen;

    @NonNull
    public final RatioImageView imageHeaderPoster;

    @NonNull
    public final FrameLayout imageHeaderPosterContainer;

    @NonNull
    public final RatioFrameLayout layoutFullscreen;

    @NonNull
    public final RatioFrameLayout layoutSurface;

    @NonNull
    public final VerticalRecyclerView listDetail;

    @NonNull
    public final ProgressBar loading;

    /**
     * Stores the arguments as given. layoutFullscreen and layoutSurface share one type, so passing
     * them in the wrong order still compiles and binds each field to the other frame.
     */
    public FragmentDetailBinding(@NonNull CoordinatorLayout root, @NonNull ImageView btnFullscreen,
            @NonNull RatioImageView imageHeaderPoster, @NonNull FrameLayout imageHeaderPosterContainer,
            @NonNull RatioFrameLayout layoutFullscreen, @NonNull RatioFrameLayout layoutSurface,
            @NonNull VerticalRecyclerView listDetail, @NonNull ProgressBar loading) {
        this.root = root;
        this.btnFullscreen = btnFullscreen;
        this.imageHeaderPoster = imageHeaderPoster;
        this.imageHeaderPosterContainer = imageHeaderPosterContainer;
        this.layoutFullscreen = layoutFullscreen;
        this.layoutSurface = layoutSurface;
        this.listDetail = listDetail;
        this.loading = loading;
    }

    /**
     * Narrows the interface's View return to CoordinatorLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

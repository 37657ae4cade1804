/*
 * Keeps typed references to an episode card's views, so the adapter can fill them for each item
 * without repeated lookups. getRoot returns the RelativeLayout that holds the card.
 */
package ui.binding;



import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.DrawableEllipsisTextView;
import no.tv2.android.ui.phone.customview.DownloadStateView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;

/**
 * Views of R.layout.list_item_episode (an episode card with image, texts and download state), found by the adapter and handed in here.
 */
public final class EpisodeCardBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Tv2TextView availabilityTexts;

    @NonNull
    public final DownloadStateView downloadState;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageFuture;

    @NonNull
    public final LabelView labelView;

    @NonNull
    public final RatioFrameLayout layoutImage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final Tv2TextView description;

    @NonNull
    public final DrawableEllipsisTextView title;

    @NonNull
    public final ProgressBar progress;

    /**
     * Arguments must follow the field order. image, imageFuture and playIcon are all ImageViews,
     * loading and progress are both ProgressBars, and availabilityTexts and description are both
     * Tv2TextViews. Swapping two of them compiles but binds the wrong view, for example a play
     * icon shown where the future image belongs.
     */
    public EpisodeCardBinding(@NonNull RelativeLayout root, @NonNull Tv2TextView availabilityTexts, @NonNull DownloadStateView downloadState, @NonNull ImageView image, @NonNull ImageView imageFuture, @NonNull LabelView labelView, @NonNull RatioFrameLayout layoutImage, @NonNull ProgressBar loading, @NonNull ImageView playIcon, @NonNull Tv2TextView description, @NonNull DrawableEllipsisTextView title, @NonNull ProgressBar progress) {
        // The constructor only assigns and checks nothing, so a null passed by the caller ends up
        // in a field marked @NonNull.
        this.root = root;
        this.availabilityTexts = availabilityTexts;
        this.downloadState = downloadState;
        this.image = image;
        this.imageFuture = imageFuture;
        this.labelView = labelView;
        this.layoutImage = layoutImage;
        this.loading = loading;
        this.playIcon = playIcon;
        this.description = description;
        this.title = title;
        this.progress = progress;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}

/*
 * Holds the views of one episode row as typed fields: the root plus ten child views. The caller
 * finds each view and passes it to the constructor. Nothing here inflates or looks up views, so
 * the binding is only as complete as what the caller hands in.
 */
package ui.binding;



import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.ContinueWatchingProgressView;
import no.tv2.android.ui.phone.customview.DownloadStateView;

/**
 * Views of R.layout.list_item_episode_tabbed (an episode row with event progress and play controls), found by the adapter and handed in here.
 */
public final class EpisodeCompactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DownloadStateView downloadState;

    @NonNull
    public final ProgressBar eventLoadingProgress;

    @NonNull
    public final Tv2TextView eventMetadata;

    @NonNull
    public final ContinueWatchingProgressView progress;

    @NonNull
    public final Tv2TextView title;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references, so the play controls show and hide together.
     */
    @NonNull
    public final Group framePlay;

    @NonNull
    public final AppCompatImageView futureButton;

    @NonNull
    public final AppCompatButton highlights;

    @NonNull
    public final LabelView labelView;

    @NonNull
    public final FrameLayout playButton;

    public EpisodeCompactBinding(@NonNull ConstraintLayout root, @NonNull DownloadStateView downloadState, @NonNull ProgressBar eventLoadingProgress, @NonNull Tv2TextView eventMetadata, @NonNull ContinueWatchingProgressView progress, @NonNull Tv2TextView title, @NonNull Group framePlay, @NonNull AppCompatImageView futureButton, @NonNull AppCompatButton highlights, @NonNull LabelView labelView, @NonNull FrameLayout playButton) {
        this.root = root;
        this.downloadState = downloadState;
        this.eventLoadingProgress = eventLoadingProgress;
        this.eventMetadata = eventMetadata;
        this.progress = progress;
        this.title = title;
        this.framePlay = framePlay;
        this.futureButton = futureButton;
        this.highlights = highlights;
        this.labelView = labelView;
        this.playButton = playButton;
    }

    /**
     * Returns ConstraintLayout rather than View, which the interface allows, so callers can use it
     * without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

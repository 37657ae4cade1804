/*
 * Gathers the twelve views of one event row behind final fields, so the row code can set titles,
 * progress, labels and buttons without looking each one up. The @NonNull marks are a contract for
 * tools and Kotlin callers only; the constructor runs no check of its own and stores each argument
 * under the same name.
 */
package app.bindings.cards;

import androidx.annotation.NonNull;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.ui.customview.ContinueWatchingProgressView;
import no.tv2.android.ui.tv.customview.TvButton;
import no.tv2.android.ui.tv.customview.TvImageButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of R.layout.tv_row_event, found by the row presenter and handed in here.
 */
public final class EventRowBinding implements ViewBinding {
    /**
     * The outermost view of the row; getRoot hands back this same instance.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout eventContainer;

    @NonNull
    public final TextView eventDescription;

    @NonNull
    public final TvButton eventHighlights;

    @NonNull
    public final ProgressBar eventLoadingProgress;

    @NonNull
    public final TextView eventPretitle;

    /**
     * A ContinueWatchingProgressView, a different type from the ProgressBar held in
     * eventLoadingProgress.
     */
    @NonNull
    public final ContinueWatchingProgressView eventProgress;

    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final FrameLayout framePlay;

    @NonNull
    public final TvImageButton futureButton;

    @NonNull
    public final LabelView labelView;

    @NonNull
    public final TvButton playButton;

    /**
     * Parameters follow field order; swapping two of the same type, such as two of the TextViews
     * or the two TvButtons, still compiles and binds the wrong view.
     */
    public EventRowBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout eventContainer,
            @NonNull TextView eventDescription,
            @NonNull TvButton eventHighlights,
            @NonNull ProgressBar eventLoadingProgress,
            @NonNull TextView eventPretitle,
            @NonNull ContinueWatchingProgressView eventProgress,
            @NonNull TextView eventTitle,
            @NonNull FrameLayout framePlay,
            @NonNull TvImageButton futureButton,
            @NonNull LabelView labelView,
            @NonNull TvButton playButton) {
        this.rootLayout = rootLayout;
        this.eventContainer = eventContainer;
        this.eventDescription = eventDescription;
        this.eventHighlights = eventHighlights;
        this.eventLoadingProgress = eventLoadingProgress;
        this.eventPretitle = eventPretitle;
        this.eventProgress = eventProgress;
        this.eventTitle = eventTitle;
        this.framePlay = framePlay;
        this.futureButton = futureButton;
        this.labelView = labelView;
        this.playButton = playButton;
    }

    /**
     * The return type is narrowed to LinearLayout, so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}

/*
 * Keeps final references to the eight views of one multistream layout, set once by the
 * constructor, so callers read each view straight from its field.
 */
package seldenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.Tv2Button;

/**
 * Holds the views of the multistream screen. getRoot returns the FrameLayout passed as root.
 */
public final class MultistreamBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Tv2Button buttonAccept;

    @NonNull
    public final Tv2Button buttonPlay;

    @NonNull
    public final Tv2TextView continueWatching;

    @NonNull
    public final Tv2TextView description;

    @NonNull
    public final LinearLayout layoutContent;

    /**
     * ContentLoadingProgressBar waits briefly before showing or hiding, so a load that finishes
     * quickly does not flash the bar on screen.
     */
    @NonNull
    public final ContentLoadingProgressBar progressbar;

    @NonNull
    public final Tv2TextView title;

    public MultistreamBinding(@NonNull FrameLayout root, @NonNull Tv2Button buttonAccept,
                              @NonNull Tv2Button buttonPlay, @NonNull Tv2TextView continueWatching,
                              @NonNull Tv2TextView description, @NonNull LinearLayout layoutContent,
                              @NonNull ContentLoadingProgressBar progressbar, @NonNull Tv2TextView title) {
        this.root = root;
        this.buttonAccept = buttonAccept;
        this.buttonPlay = buttonPlay;
        this.continueWatching = continueWatching;
        this.description = description;
        this.layoutContent = layoutContent;
        this.progressbar = progressbar;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

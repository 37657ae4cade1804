/*
 * Holds the views of a progress overlay inside a root FrameLayout: a loading message, a progress
 * bar, a done icon and a refresh button inside a LinearLayout. The constructor only stores the
 * views it is given, and getRoot returns the FrameLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import no.tv2.android.lib.commonui.Tv2TextView;

import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Holds the refresh button; whether other overlay views sit inside it is not fixed by this
     * class.
     */
    @NonNull
    public final LinearLayout progressRefreshContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Tv2TextView loadingMessage;
    /**
     * progressDone and refreshButton are both ImageViews, so only argument position tells them
     * apart.
     */
    @NonNull
    public final ImageView progressDone;
    @NonNull
    public final ImageView refreshButton;

    /**
     * Parameter order differs from field order: loadingMessage comes before progressBar, and
     * progressRefreshContainer is fifth. Both progressDone and refreshButton are ImageViews, so
     * swapping them still compiles.
     */
    public ProgressOverlayBinding(@NonNull FrameLayout frameLayout, @NonNull Tv2TextView loadingMessage, @NonNull ProgressBar progressBar, @NonNull ImageView progressDone, @NonNull LinearLayout progressRefreshContainer, @NonNull ImageView refreshButton) {
        this.root = frameLayout;
        this.progressRefreshContainer = progressRefreshContainer;
        this.progressBar = progressBar;
        this.loadingMessage = loadingMessage;
        this.progressDone = progressDone;
        this.refreshButton = refreshButton;
    }

    /**
     * Always the FrameLayout passed first to the constructor.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import no.tv2.android.lib.commonui.Tv2TextView;

import l2.a_2;

/**
 * View holder for the progress overlay.
 */
public final class ProgressOverlayBinding implements a_2 {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Tv2TextView textView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView overlayImage;

    /**
     * Parameter order differs from field order: textView comes before progressBar, and
     * linearLayout is fifth. Both imageView and overlayImage are ImageViews, so swapping them
     * still compiles.
     */
    public ProgressOverlayBinding(@NonNull FrameLayout frameLayout, @NonNull Tv2TextView textView, @NonNull ProgressBar progressBar, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull ImageView overlayImage) {
        this.root = frameLayout;
        this.container = linearLayout;
        this.progressBar = progressBar;
        this.textView = textView;
        this.imageView = imageView;
        this.overlayImage = overlayImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

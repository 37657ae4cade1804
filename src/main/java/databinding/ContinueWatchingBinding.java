/*
 * Binds the continue-watching overlay from an already inflated view, checking the four required
 * children one by one. bind() is the only way to build an instance, and it stops at the first
 * missing view with a NullPointerException naming its resource.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for the TV player's continue-watching overlay (tv_player_view_continue_watching):
 * background image, title, and the continue and start-over buttons.
 */
public final class ContinueWatchingBinding implements ViewBinding {
    /**
     * The view passed to bind(); no inflate method exists here, so the caller supplies the
     * inflated layout.
     */
    @NonNull
    public final View root;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView continueWatchingTitle;
    @NonNull
    public final View btnContinueWatching;
    @NonNull
    public final View btnStartOver;

    /**
     * Private, so every instance has passed the four null checks in bind().
     */
    private ContinueWatchingBinding(@NonNull View root, @NonNull ImageView backgroundImage, @NonNull TextView continueWatchingTitle, @NonNull View btnContinueWatching, @NonNull View btnStartOver) {
        this.root = root;
        this.backgroundImage = backgroundImage;
        this.continueWatchingTitle = continueWatchingTitle;
        this.btnContinueWatching = btnContinueWatching;
        this.btnStartOver = btnStartOver;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static ContinueWatchingBinding bind(@NonNull View root) {
        // Each lookup throws right away when it fails, so later views are not checked; the ID
        // appears both in the lookup and in the message and must be changed in both places.
        ImageView backgroundImage = ViewBindings.findChildViewById(root, R.id.background_image);
        if (backgroundImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.background_image));
        }
        TextView continueWatchingTitle = ViewBindings.findChildViewById(root, R.id.continue_watching_title);
        if (continueWatchingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.continue_watching_title));
        }
        View btnContinueWatching = ViewBindings.findChildViewById(root, R.id.btn_continue_watching);
        if (btnContinueWatching == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_continue_watching));
        }
        // Checked last; it is reached only when the image, title and continue button were all
        // found.
        View btnStartOver = ViewBindings.findChildViewById(root, R.id.btn_start_over);
        if (btnStartOver == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_start_over));
        }
        // All four views have been checked non-null at this point.
        return new ContinueWatchingBinding(root, backgroundImage, continueWatchingTitle, btnContinueWatching, btnStartOver);
    }
}

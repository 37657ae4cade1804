/*
 * Inflates the continue-watching overlay straight into a parent and binds its five child views,
 * failing fast if one is missing. inflate attaches the layout to parent and passes parent itself
 * to bind, so the binding's root is the host container rather than the inflated layout. bind then
 * finds the close button, continue button, start-over button, background image and title in that
 * order, and throws for the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for the phone player's continue-watching overlay: background image, title, and the
 * close, continue and start-over buttons.
 */
public final class PlayerViewContinueWatchingBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View btnBackContinueWatching;
    @NonNull
    public final View btnContinueWatching;
    @NonNull
    public final View btnStartOver;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView continueWatchingTitle;

    private PlayerViewContinueWatchingBinding(@NonNull View root, @NonNull View btnBackContinueWatching, @NonNull View btnContinueWatching, @NonNull View btnStartOver, @NonNull ImageView backgroundImage, @NonNull TextView continueWatchingTitle) {
        this.root = root;
        this.btnBackContinueWatching = btnBackContinueWatching;
        this.btnContinueWatching = btnContinueWatching;
        this.btnStartOver = btnStartOver;
        this.backgroundImage = backgroundImage;
        this.continueWatchingTitle = continueWatchingTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout into parent, which becomes the root. */
    @NonNull
    public static PlayerViewContinueWatchingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent because parent is non-null, and it returns
        // parent rather than the new view, so its result is not needed.
        inflater.inflate(R.layout.player_view_continue_watching, parent);
        // Searching from parent covers every child of parent, not only the layout just added, so
        // each of these ids must occur once in parent for the intended view to be bound.
        return bind(parent);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static PlayerViewContinueWatchingBinding bind(@NonNull View root) {
        // The three buttons are typed as plain View, so any view type with these ids binds; only
        // the image and title must be an ImageView and a TextView, or the assignment throws
        // ClassCastException.
        View btnBackContinueWatching = ViewBindings.findChildViewById(root, R.id.btn_back_continue_watching);
        if (btnBackContinueWatching == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_back_continue_watching));
        }
        View btnContinueWatching = ViewBindings.findChildViewById(root, R.id.btn_continue_watching);
        if (btnContinueWatching == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_continue_watching));
        }
        View btnStartOver = ViewBindings.findChildViewById(root, R.id.btn_start_over);
        if (btnStartOver == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_start_over));
        }
        ImageView backgroundImage = ViewBindings.findChildViewById(root, R.id.background_image);
        if (backgroundImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.background_image));
        }
        TextView continueWatchingTitle = ViewBindings.findChildViewById(root, R.id.continue_watching_title);
        if (continueWatchingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.continue_watching_title));
        }
        return new PlayerViewContinueWatchingBinding(root, btnBackContinueWatching, btnContinueWatching, btnStartOver, backgroundImage, continueWatchingTitle);
    }
}

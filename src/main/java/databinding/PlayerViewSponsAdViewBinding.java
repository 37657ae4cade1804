/*
 * Inflates the pre- and post-roll sponsor layout into a parent and binds the sponsor image and the
 * play button. As with the other player overlays, parent becomes the root and is what bind
 * searches. bind checks the image before the button, so when both are missing the exception names
 * image_spons_ad.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for the phone player's pre- and post-roll sponsor view: the sponsor image and the play button.
 */
public final class PlayerViewSponsAdViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView imageSponsAd;
    @NonNull
    public final AppCompatImageButton btnPlay;

    private PlayerViewSponsAdViewBinding(@NonNull View root, @NonNull ImageView imageSponsAd, @NonNull AppCompatImageButton btnPlay) {
        this.root = root;
        this.imageSponsAd = imageSponsAd;
        this.btnPlay = btnPlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout into parent, which becomes the root. */
    @NonNull
    public static PlayerViewSponsAdViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches because parent is non-null; the view this call returns is parent, so it is not
        // kept, and parent is passed to bind.
        inflater.inflate(R.layout.player_view_spons_ad_view, parent);
        return bind(parent);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static PlayerViewSponsAdViewBinding bind(@NonNull View root) {
        ImageView imageSponsAd = ViewBindings.findChildViewById(root, R.id.image_spons_ad);
        if (imageSponsAd == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image_spons_ad));
        }
        // btnPlay must be an AppCompatImageButton, a stricter type than the plain View some
        // overlays accept for buttons, so a different view class under btn_play throws
        // ClassCastException.
        AppCompatImageButton btnPlay = ViewBindings.findChildViewById(root, R.id.btn_play);
        if (btnPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_play));
        }
        return new PlayerViewSponsAdViewBinding(root, imageSponsAd, btnPlay);
    }
}

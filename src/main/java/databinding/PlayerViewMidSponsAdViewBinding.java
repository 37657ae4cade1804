/*
 * Inflates the mid-roll sponsor layout into a parent and binds its single sponsor image; the
 * parent becomes the binding's root, and bind throws NullPointerException naming image_spons_ad
 * when the image is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for the phone player's mid-roll sponsor view, which shows the sponsor image.
 */
public final class PlayerViewMidSponsAdViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView imageSponsAd;

    private PlayerViewMidSponsAdViewBinding(@NonNull View root, @NonNull ImageView imageSponsAd) {
        this.root = root;
        this.imageSponsAd = imageSponsAd;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout into parent, which becomes the root. */
    @NonNull
    public static PlayerViewMidSponsAdViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.player_view_mid_spons_ad_view, parent);
        // bind searches all of parent's children, so whatever view in parent carries
        // image_spons_ad is taken, which means that id should appear only once there.
        return bind(parent);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static PlayerViewMidSponsAdViewBinding bind(@NonNull View root) {
        // The view found must be an ImageView; any other type throws ClassCastException on
        // assignment rather than the NullPointerException below.
        ImageView imageSponsAd = ViewBindings.findChildViewById(root, R.id.image_spons_ad);
        if (imageSponsAd == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image_spons_ad));
        }
        return new PlayerViewMidSponsAdViewBinding(root, imageSponsAd);
    }
}

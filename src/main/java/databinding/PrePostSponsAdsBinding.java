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
 * Binding for the TV player's pre- and post-roll sponsor view: the sponsor image and the play button.
 * The view is inflated by its owner and bound here.
 */
public final class PrePostSponsAdsBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView imageSponsAd;
    @NonNull
    public final AppCompatImageButton btnPlay;

    private PrePostSponsAdsBinding(@NonNull View root, @NonNull ImageView imageSponsAd, @NonNull AppCompatImageButton btnPlay) {
        this.root = root;
        this.imageSponsAd = imageSponsAd;
        this.btnPlay = btnPlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static PrePostSponsAdsBinding bind(@NonNull View root) {
        ImageView imageSponsAd = ViewBindings.findChildViewById(root, R.id.image_spons_ad);
        if (imageSponsAd == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image_spons_ad));
        }
        AppCompatImageButton btnPlay = ViewBindings.findChildViewById(root, R.id.btn_play);
        if (btnPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_play));
        }
        return new PrePostSponsAdsBinding(root, imageSponsAd, btnPlay);
    }
}

package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Holds the sponsor image of the mid-roll sponsor ad layout, which is inflated into root.
 */
public final class MidSponsAdsBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView imageSponsAd;

    private MidSponsAdsBinding(@NonNull View root, @NonNull ImageView imageSponsAd) {
        this.root = root;
        this.imageSponsAd = imageSponsAd;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the id when root has no sponsor image.
     */
    @NonNull
    public static MidSponsAdsBinding bind(@NonNull View root) {
        int id = R.id.image_spons_ad;
        ImageView imageSponsAd = ViewBindings.findChildViewById(root, id);
        if (imageSponsAd == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new MidSponsAdsBinding(root, imageSponsAd);
    }
}

package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Holds the views of one layout. getRoot returns the LinearLayout passed as root.
 */
public final class ImageTextViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Tv2TextView text;

    public ImageTextViewBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull Tv2TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

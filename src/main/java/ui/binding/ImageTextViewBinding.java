/*
 * Inflates R.layout.image_text_view into a LinearLayout that holds an image and a text view, and
 * returns a binding for the three. Unlike the feed bindings, the root is added to parent, when
 * attachToParent is true, before the children are looked up. A missing child is therefore reported
 * after the root is already attached.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import player.settings.ViewBinder;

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
    public static ImageTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Lookups run in the order image, text. The first null stops the chain and its id is
        // reported.
        missingId: {
            ImageView image = (ImageView) ViewBinder.findOptionalView(R.id.image, root);
            if (image == null) {
                id = R.id.image;
                break missingId;
            }

            Tv2TextView text = (Tv2TextView) ViewBinder.findOptionalView(R.id.text, root);
            if (text == null) {
                id = R.id.text;
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout.
            return new ImageTextViewBinding((LinearLayout) root, image, text);
        }
        // Reached only by a break. The message names the missing view by its resource name; for
        // example, it ends in id/text when the image was found but the text was not.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

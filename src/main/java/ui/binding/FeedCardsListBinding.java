/*
 * Inflates R.layout.feed_cards_list, whose root must be a LinearLayout, and binds a more image, a
 * title layout, a RecyclerView list and a title text view. Lookups run in the order image_more,
 * layout_title, list, text_title. The first lookup that returns null stops the chain and is named
 * in a NullPointerException. The view is never attached to parent here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import player.settings.ViewBinder;

public final class FeedCardsListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Tv2TextView titleText;

    public FeedCardsListBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView moreImage,
                                @NonNull LinearLayout titleLayout, @NonNull RecyclerView list, @NonNull Tv2TextView titleText) {
        this.root = root;
        this.moreImage = moreImage;
        this.titleLayout = titleLayout;
        this.list = list;
        this.titleText = titleText;
    }

    @NonNull
    public static FeedCardsListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.feed_cards_list, parent, false);
        int id;
        // Only reaching the return leaves this block normally; any break means id holds the
        // missing view's id.
        missingId: {
            AppCompatImageView moreImage = (AppCompatImageView) ViewBinder.findOptionalView(R.id.image_more, root);
            if (moreImage == null) {
                id = R.id.image_more;
                break missingId;
            }

            LinearLayout titleLayout = (LinearLayout) ViewBinder.findOptionalView(R.id.layout_title, root);
            if (titleLayout == null) {
                id = R.id.layout_title;
                break missingId;
            }

            RecyclerView list = (RecyclerView) ViewBinder.findOptionalView(R.id.list, root);
            if (list == null) {
                id = R.id.list;
                break missingId;
            }

            Tv2TextView titleText = (Tv2TextView) ViewBinder.findOptionalView(R.id.text_title, root);
            if (titleText == null) {
                id = R.id.text_title;
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout; any other type
            // fails here with ClassCastException.
            return new FeedCardsListBinding((LinearLayout) root, moreImage, titleLayout, list, titleText);
        }
        // Example: if layout_title is absent, image_more has already been found, so id becomes
        // R.id.layout_title and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

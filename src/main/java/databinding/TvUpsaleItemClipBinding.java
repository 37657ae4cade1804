package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

/**
 * Binding for one clip (ticket) icon of the TV seldenix dialog's clips row; the icon is the whole layout.
 */
public final class TvUpsaleItemClipBinding implements ViewBinding {
    @NonNull
    public final ImageView root;

    private TvUpsaleItemClipBinding(@NonNull ImageView root) {
        this.root = root;
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return root;
    }

    /** Inflates the layout; it is attached to parent only when attachToParent is true. */
    @NonNull
    public static TvUpsaleItemClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_upsale_item_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvUpsaleItemClipBinding bind(@NonNull View root) {
        return new TvUpsaleItemClipBinding((ImageView) root);
    }
}

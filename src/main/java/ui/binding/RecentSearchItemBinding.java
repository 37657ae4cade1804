/*
 * Binds one recent-search row: inflate() builds the row from its layout and hands it to bind().
 * bind() looks up five child views in a fixed order, nested so each lookup runs only if the one
 * before succeeded. It then builds the binding, or throws naming the first missing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for one row of the recent searches list: poster image, title, metadata line, age
 * rating and a delete button.
 */
public final class RecentSearchItemBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView textMetadata;
    @NonNull
    public final TextView age;
    @NonNull
    public final View btnDelete;

    /**
     * Public, so a caller can build the binding from views it found itself; those views then skip
     * the lookups and null checks of bind().
     */
    public RecentSearchItemBinding(@NonNull View root, @NonNull ImageView image, @NonNull TextView title,
            @NonNull TextView textMetadata, @NonNull TextView age, @NonNull View btnDelete) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.textMetadata = textMetadata;
        this.age = age;
        this.btnDelete = btnDelete;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RecentSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attaching, when asked,
        // happens next.
        View root = inflater.inflate(R.layout.recent_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view of the layout. */
    @NonNull
    public static RecentSearchItemBinding bind(@NonNull View root) {
        // id is reassigned before every lookup, so when one fails the throw below names that view.
        // For example, a missing text_metadata leaves id at R.id.text_metadata, and age and
        // btn_delete are never looked up.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = R.id.text_metadata;
                TextView textMetadata = ViewBindings.findChildViewById(root, id);
                if (textMetadata != null) {
                    id = R.id.age;
                    TextView age = ViewBindings.findChildViewById(root, id);
                    if (age != null) {
                        id = R.id.btn_delete;
                        View btnDelete = ViewBindings.findChildViewById(root, id);
                        if (btnDelete != null) {
                            return new RecentSearchItemBinding(root, image, title, textMetadata, age, btnDelete);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

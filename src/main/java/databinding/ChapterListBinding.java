package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Holds the chapter row of the TV player, inflated into its view.
 */
public final class ChapterListBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final HorizontalGridView recyclerView;

    public ChapterListBinding(@NonNull View root, @NonNull HorizontalGridView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /** Inflates the chapter row into parent, which becomes the root, and binds its list. */
    @NonNull
    public static ChapterListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.tv_view_player_chapters, parent);
        int id = R.id.player_chapters_list;
        HorizontalGridView list = ViewBindings.findChildViewById(parent, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        return new ChapterListBinding(parent, list);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

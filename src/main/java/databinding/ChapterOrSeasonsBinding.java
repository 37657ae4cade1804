/*
 * Inflates the chapters-or-seasons switch straight into a given parent and finds its two buttons
 * there. The parent serves as the binding's root, and the first button not found is named in the
 * thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Holds the two tab buttons of the player's chapters-or-seasons switch, inflated into its view.
 */
public final class ChapterOrSeasonsBinding implements ViewBinding {
    /**
     * Set to the parent passed to inflate(), not to a separate inflated view.
     */
    @NonNull
    public final View root;

    @NonNull
    public final TvButton chaptersButton;

    @NonNull
    public final TvButton seasonsButton;

    public ChapterOrSeasonsBinding(@NonNull View root, @NonNull TvButton chaptersButton,
                                   @NonNull TvButton seasonsButton) {
        this.root = root;
        this.chaptersButton = chaptersButton;
        this.seasonsButton = seasonsButton;
    }

    /** Inflates the switch into parent, which becomes the root, and binds its buttons. */
    @NonNull
    public static ChapterOrSeasonsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This inflate form attaches the layout to parent, so the buttons are looked up under
        // parent.
        inflater.inflate(R.layout.tv_view_player_chapters_or_seasons, parent);
        // Tracks the ID being looked up, so the exception below names the one that failed.
        int id = R.id.player_chapters_button;
        TvButton chaptersButton = ViewBindings.findChildViewById(parent, id);
        if (chaptersButton != null) {
            id = R.id.player_seasons_button;
            TvButton seasonsButton = ViewBindings.findChildViewById(parent, id);
            if (seasonsButton != null) {
                // Reached only when both buttons are found.
                return new ChapterOrSeasonsBinding(parent, chaptersButton, seasonsButton);
            }
        }
        // If the chapters button is missing, the seasons ID is never looked up and id still names
        // the chapters button.
        throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

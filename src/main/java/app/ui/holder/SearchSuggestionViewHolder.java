/*
 * Keeps the views of one search suggestion tile in fields: a root FrameLayout plus two buttons, an
 * icon and two text views. The root is reported through the ViewBinding getRoot method.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import no.tv2.android.lib.commonui.Tv2TextView;
import androidx.viewbinding.ViewBinding;

public final class SearchSuggestionViewHolder implements ViewBinding {

    /**
     * Marked non-null like every field here; the constructor does not check this itself.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatButton searchSuggestionPrimaryButton;

    @NonNull
    public final AppCompatButton searchSuggestionSecondaryButton;

    @NonNull
    public final AppCompatImageView searchTileImageIcon;

    @NonNull
    public final Tv2TextView searchTileImageTitle;

    @NonNull
    public final Tv2TextView searchTileTextSubtitle;

    /**
     * Only stores the six references it is given and finds or inflates nothing, so each view must
     * already exist when this is called.
     */
    public SearchSuggestionViewHolder(@NonNull FrameLayout rootView, @NonNull AppCompatButton searchSuggestionPrimaryButton, @NonNull AppCompatButton searchSuggestionSecondaryButton, @NonNull AppCompatImageView searchTileImageIcon, @NonNull Tv2TextView searchTileImageTitle, @NonNull Tv2TextView searchTileTextSubtitle) {
        this.rootView = rootView;
        this.searchSuggestionPrimaryButton = searchSuggestionPrimaryButton;
        this.searchSuggestionSecondaryButton = searchSuggestionSecondaryButton;
        this.searchTileImageIcon = searchTileImageIcon;
        this.searchTileImageTitle = searchTileImageTitle;
        this.searchTileTextSubtitle = searchTileTextSubtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout stored at construction, the same instance on every call.
        return rootView;
    }

}

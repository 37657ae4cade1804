/*
 * Inflates the countdown layout and binds its image, loading indicator, countdown text and header,
 * metadata and title. inflate borrows parent's layout params, adds the view only when asked, and
 * hands the new view to bind. bind checks the six children in nested order and throws for the
 * first one absent, so a successful binding always has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * Binding for the TV countdown screen (the countdown layout the phone screen uses too): the event image, its title and metadata, the countdown with
 * its header, and the loading indicator.
 */
public final class TvFragmentCountdownBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final Tv2TextView textCountdown;
    @NonNull
    public final Tv2TextView textCountdownHeader;
    @NonNull
    public final Tv2TextView textMetadata;
    @NonNull
    public final Tv2TextView textTitle;

    private TvFragmentCountdownBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull ProgressBar loadingView, @NonNull Tv2TextView textCountdown, @NonNull Tv2TextView textCountdownHeader, @NonNull Tv2TextView textMetadata, @NonNull Tv2TextView textTitle) {
        this.root = root;
        this.image = image;
        this.loadingView = loadingView;
        this.textCountdown = textCountdown;
        this.textCountdownHeader = textCountdownHeader;
        this.textMetadata = textMetadata;
        this.textTitle = textTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates the layout; it is attached to parent only when attachToParent is true. */
    @NonNull
    public static TvFragmentCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new view itself, which is why this
        // view, not parent, is bound; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static TvFragmentCountdownBinding bind(@NonNull View root) {
        // id is reassigned just before each lookup, so when a nested check fails the throw below
        // still sees the failing id; for example, with image and loading_view present but
        // text_countdown absent, the message names text_countdown.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(root, id);
        if (image != null) {
            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(root, id);
            if (loadingView != null) {
                id = R.id.text_countdown;
                Tv2TextView textCountdown = ViewBindings.findChildViewById(root, id);
                if (textCountdown != null) {
                    id = R.id.text_countdown_header;
                    Tv2TextView textCountdownHeader = ViewBindings.findChildViewById(root, id);
                    if (textCountdownHeader != null) {
                        id = R.id.text_metadata;
                        Tv2TextView textMetadata = ViewBindings.findChildViewById(root, id);
                        if (textMetadata != null) {
                            id = R.id.text_title;
                            Tv2TextView textTitle = ViewBindings.findChildViewById(root, id);
                            if (textTitle != null) {
                                // Reached only when all six lookups are non-null; the cast
                                // requires the layout's root to be a ConstraintLayout and throws
                                // ClassCastException otherwise.
                                return new TvFragmentCountdownBinding((ConstraintLayout) root, image, loadingView, textCountdown, textCountdownHeader, textMetadata, textTitle);
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls out of the nested ifs to here, so this one throw covers all six
        // views.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

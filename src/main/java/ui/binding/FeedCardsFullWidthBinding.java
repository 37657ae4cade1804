/*
 * Inflates R.layout.feed_cards_full_width and binds its ViewPager2 and its key-dispatching frame,
 * with the inflated root cast to RatioFrameLayout. inflate never attaches the view to parent; the
 * inflater uses parent only to build layout parameters.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import no.amedia.direktesport.R;
import no.tv2.android.ui.customview.KeyDispatchFrameLayout;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import player.settings.ViewBinder;

public final class FeedCardsFullWidthBinding implements ViewBinding {
    @NonNull
    public final RatioFrameLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final KeyDispatchFrameLayout keyDispatcher;

    public FeedCardsFullWidthBinding(@NonNull RatioFrameLayout root, @NonNull ViewPager2 pager,
                                     @NonNull KeyDispatchFrameLayout keyDispatcher) {
        this.root = root;
        this.pager = pager;
        this.keyDispatcher = keyDispatcher;
    }

    @NonNull
    public static FeedCardsFullWidthBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.feed_cards_full_width, parent, false);
        int id;
        // The labelled block returns the binding only when every view is found. Each failed lookup
        // records its id and breaks out to the throw below, so only the first missing view is
        // named, checked in the order pager, then pager_key_dispatcher.
        missingId: {
            ViewPager2 pager = (ViewPager2) ViewBinder.findOptionalView(R.id.pager, root);
            if (pager == null) {
                id = R.id.pager;
                break missingId;
            }

            KeyDispatchFrameLayout keyDispatcher =
                    (KeyDispatchFrameLayout) ViewBinder.findOptionalView(R.id.pager_key_dispatcher, root);
            if (keyDispatcher == null) {
                id = R.id.pager_key_dispatcher;
                break missingId;
            }

            return new FeedCardsFullWidthBinding((RatioFrameLayout) root, pager, keyDispatcher);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

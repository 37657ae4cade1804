/*
 * Inflates R.layout.item_card and binds the views of one card: an image, a label, an image frame,
 * a loading progress bar, a continue-watching progress bar, a subtitle and a title. inflate looks
 * up the seven children in a fixed order. It either returns a binding over the LinearLayout root
 * or throws a NullPointerException naming the first missing id. The fields and constructor come
 * after inflate but hold exactly what it found, and getRoot returns the root layout. The view is
 * never attached to parent here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;
import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.tv2.android.lib.commonui.Tv2TextView;
import player.settings.ViewBinder;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_card, parent, false);
        int id;
        // The lookup order is image, label_view, layout_image, loading,
        // progress_bar_continue_watching, text_subtitle, text_title; a null at any step leaves the
        // later views unchecked.
        missingId: {
            ImageView image = (ImageView) ViewBinder.findOptionalView(de.ixravan.mobile.R.id.image, root);
            if (image == null) {
                id = de.ixravan.mobile.R.id.image;
                break missingId;
            }

            LabelView labelView = (LabelView) ViewBinder.findOptionalView(R.id.label_view, root);
            if (labelView == null) {
                id = R.id.label_view;
                break missingId;
            }

            RatioFrameLayout imageLayout = (RatioFrameLayout) ViewBinder.findOptionalView(R.id.layout_image, root);
            if (imageLayout == null) {
                id = R.id.layout_image;
                break missingId;
            }

            ProgressBar loading = (ProgressBar) ViewBinder.findOptionalView(R.id.loading, root);
            if (loading == null) {
                id = R.id.loading;
                break missingId;
            }

            // Two ProgressBar views are looked up by different ids, loading and
            // progress_bar_continue_watching, and end up in separate fields.
            ProgressBar progressBarContinueWatching =
                    (ProgressBar) ViewBinder.findOptionalView(R.id.progress_bar_continue_watching, root);
            if (progressBarContinueWatching == null) {
                id = R.id.progress_bar_continue_watching;
                break missingId;
            }

            Tv2TextView textSubtitle = (Tv2TextView) ViewBinder.findOptionalView(R.id.text_subtitle, root);
            if (textSubtitle == null) {
                id = R.id.text_subtitle;
                break missingId;
            }

            AppCompatTextView textTitle = (AppCompatTextView) ViewBinder.findOptionalView(R.id.text_title, root);
            if (textTitle == null) {
                id = R.id.text_title;
                break missingId;
            }

            // The arguments must follow the constructor's order: root, image, label, imageLayout,
            // loading, continueWatchingProgress, subtitle, titleText. Swapping the two ProgressBar
            // arguments would still compile but bind the wrong bars.
            return new ItemCardBinding((LinearLayout) root, image, labelView, imageLayout,
                    loading, progressBarContinueWatching, textSubtitle, textTitle);
        }
        // Reached only through a break, when id holds the first missing view; getResourceName
        // turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull public final LinearLayout root;

    @NonNull public final ImageView image;

    @NonNull public final LabelView label;

    @NonNull public final RatioFrameLayout imageLayout;

    @NonNull public final ProgressBar loading;

    /**
     * Bound from progress_bar_continue_watching, separately from the loading bar.
     */
    @NonNull public final ProgressBar continueWatchingProgress;

    @NonNull public final Tv2TextView subtitle;

    /**
     * Typed as AppCompatTextView, unlike subtitle, to match the cast made in inflate.
     */
    @NonNull public final AppCompatTextView titleText;

    public ItemCardBinding(@NonNull LinearLayout root, @NonNull ImageView image,
                           @NonNull LabelView label, @NonNull RatioFrameLayout imageLayout, @NonNull ProgressBar loading, @NonNull ProgressBar continueWatchingProgress,
                           @NonNull Tv2TextView subtitle, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.image = image;
        this.label = label;
        this.imageLayout = imageLayout;
        this.loading = loading;
        this.continueWatchingProgress = continueWatchingProgress;
        this.subtitle = subtitle;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Binds the full-width feed card layout to typed fields. inflate builds the view tree from
 * R.layout.card_item_full_width and passes the root to bind. bind looks up sixteen child views by
 * id and throws as soon as one is missing. The binding stores references only: it keeps no state
 * and sets no listeners, so callers fill texts, images and the player container through the public
 * fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import no.amedia.direktesport.R;
import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.ai.ui.phone.customview.ProgressIndicatorView;

/**
 * Holds the views of a full-width feed card: its image or video, texts, labels, progress, the
 * call-to-action and favourite buttons and the play/pause and mute toggles.
 */
public final class CardItemFullWidthBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final ImageView brandingLogo;
    @NonNull public final Button btnCta;
    @NonNull public final ImageButton btnFavorite;
    @NonNull public final ImageButton buttonMuteToggle;
    @NonNull public final ImageButton buttonPlayPauseToggle;
    @NonNull public final View cardContainer;
    @NonNull public final ImageView image;
    @NonNull public final ProgressIndicatorView indicatorProgress;
    @NonNull public final LabelView labelView;
    @NonNull public final View layoutButtons;
    @NonNull public final View layoutVideo;
    @NonNull public final View overlayContainer;
    @NonNull public final AspectRatioFrameLayout playerContainer;
    @NonNull public final TextView textDescription;
    @NonNull public final TextView textOriginalTitle;
    @NonNull public final TextView textTitle;

    /**
     * The constructor is private, so instances come only from bind. bind has already checked every
     * view, so each field is non-null.
     */
    private CardItemFullWidthBinding(View root, ImageView brandingLogo, Button btnCta, ImageButton btnFavorite,
                                     ImageButton buttonMuteToggle, ImageButton buttonPlayPauseToggle,
                                     View cardContainer, ImageView image, ProgressIndicatorView indicatorProgress,
                                     LabelView labelView, View layoutButtons, View layoutVideo, View overlayContainer,
                                     AspectRatioFrameLayout playerContainer, TextView textDescription,
                                     TextView textOriginalTitle, TextView textTitle) {
        this.root = root;
        this.brandingLogo = brandingLogo;
        this.btnCta = btnCta;
        this.btnFavorite = btnFavorite;
        this.buttonMuteToggle = buttonMuteToggle;
        this.buttonPlayPauseToggle = buttonPlayPauseToggle;
        this.cardContainer = cardContainer;
        this.image = image;
        this.indicatorProgress = indicatorProgress;
        this.labelView = labelView;
        this.layoutButtons = layoutButtons;
        this.layoutVideo = layoutVideo;
        this.overlayContainer = overlayContainer;
        this.playerContainer = playerContainer;
        this.textDescription = textDescription;
        this.textOriginalTitle = textOriginalTitle;
        this.textTitle = textTitle;
    }

    @NonNull
    public static CardItemFullWidthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The layout is inflated with attach set to false, so parent only supplies layout params.
        // Attaching is left to the addView below, which means the returned root is the card
        // itself, not the parent.
        View root = inflater.inflate(R.layout.card_item_full_width, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemFullWidthBinding bind(@NonNull View root) {
        // The order of these ids must match the constructor call below, because views[i] is cast
        // by position. Reordering or inserting an id without updating the casts puts a view in the
        // wrong field or throws ClassCastException. For example, views[12] is player_container and
        // is cast to AspectRatioFrameLayout.
        int[] ids = {
                R.id.branding_logo, R.id.btn_cta, R.id.btn_favorite, R.id.button_mute_toggle,
                R.id.button_play_pause_toggle, R.id.card_container, R.id.image, R.id.indicator_progress,
                R.id.label_view, R.id.layout_buttons, R.id.layout_video, R.id.overlay_container,
                R.id.player_container, R.id.text_description, R.id.text_original_title, R.id.text_title,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so an id set on the root view is never matched.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The message gives the resource name of the first missing id. A layout without,
                // for example, btn_favorite fails here at bind time instead of later on a null
                // field.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // card_container, layout_buttons, layout_video and overlay_container are stored as plain
        // View with no cast, so those nodes may be any View type in the layout.
        return new CardItemFullWidthBinding(root, (ImageView) views[0], (Button) views[1], (ImageButton) views[2],
                (ImageButton) views[3], (ImageButton) views[4], views[5], (ImageView) views[6],
                (ProgressIndicatorView) views[7], (LabelView) views[8], views[9], views[10], views[11],
                (AspectRatioFrameLayout) views[12], (TextView) views[13],
                (TextView) views[14], (TextView) views[15]);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

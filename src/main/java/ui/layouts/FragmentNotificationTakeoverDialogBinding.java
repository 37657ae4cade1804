/*
 * Holds the views of the notification takeover dialog as typed fields: root, two buttons, two
 * guidelines, a poster image, an overlay icon and two texts. The dialog finds each view and passes
 * it to the constructor; nothing here inflates or checks them.
 */
package ui.layouts;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.Tv2Button;

/**
 * Views of R.layout.fragment_notification_takeover_dialog, found by the dialog and handed in here.
 */
public final class FragmentNotificationTakeoverDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Tv2Button btnCancel;

    @NonNull
    public final Tv2Button btnCta;

    /**
     * Guidelines are invisible ConstraintLayout anchors that other views are constrained to; they
     * draw nothing.
     */
    @NonNull
    public final Guideline guidelineCenterHorizontal;

    @NonNull
    public final Guideline guidelineCenterVertical;

    @NonNull
    public final ImageView imageHeaderPoster;

    @NonNull
    public final AppCompatImageView overlayIcon;

    @NonNull
    public final Tv2TextView textMessage;

    @NonNull
    public final Tv2TextView textTitle;

    /**
     * Stores the arguments as given. btnCancel and btnCta share a type, as do textMessage and
     * textTitle, so swapping either pair still compiles.
     */
    public FragmentNotificationTakeoverDialogBinding(@NonNull ConstraintLayout root,
            @NonNull Tv2Button btnCancel,
            @NonNull Tv2Button btnCta,
            @NonNull Guideline guidelineCenterHorizontal,
            @NonNull Guideline guidelineCenterVertical,
            @NonNull ImageView imageHeaderPoster,
            @NonNull AppCompatImageView overlayIcon,
            @NonNull Tv2TextView textMessage,
            @NonNull Tv2TextView textTitle) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnCta = btnCta;
        this.guidelineCenterHorizontal = guidelineCenterHorizontal;
        this.guidelineCenterVertical = guidelineCenterVertical;
        this.imageHeaderPoster = imageHeaderPoster;
        this.overlayIcon = overlayIcon;
        this.textMessage = textMessage;
        this.textTitle = textTitle;
    }

    /**
     * Narrowed to ConstraintLayout so callers need no cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

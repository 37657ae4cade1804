/*
 * Groups the views of the smart notification so the notification view can reach its buttons, their
 * loading wrappers, the confirmation text, image, message and title through one object. The caller
 * finds each view and passes it to the constructor; nothing here searches, inflates or checks.
 * Every field is final, so the set of views is fixed once the binding is built.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.tv.ui.customview.TvButtonLoadingWrapper;
import no.tv2.android.ui.customview.RatioImageView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Holds the views of tv_smart_notifications, inflated into the notification view itself: two
 * buttons in their loading wrappers, the confirmation text, the image, the message and the title.
 * getRoot returns the notification view.
 */
public final class SmartNotificationBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TvButton smartNotificationBtnPrimary;

    @NonNull
    public final TvButtonLoadingWrapper smartNotificationBtnPrimaryContainer;

    @NonNull
    public final TvButton smartNotificationBtnSecondary;

    @NonNull
    public final TvButtonLoadingWrapper smartNotificationBtnSecondaryContainer;

    @NonNull
    public final Tv2TextView smartNotificationConfirmation;

    @NonNull
    public final RatioImageView smartNotificationImage;

    @NonNull
    public final Tv2TextView smartNotificationMessage;

    @NonNull
    public final Tv2TextView smartNotificationTitle;

    public SmartNotificationBinding(@NonNull View rootView, @NonNull TvButton btnPrimary,
            @NonNull TvButtonLoadingWrapper btnPrimaryContainer, @NonNull TvButton btnSecondary,
            @NonNull TvButtonLoadingWrapper btnSecondaryContainer, @NonNull Tv2TextView confirmation,
            @NonNull RatioImageView image, @NonNull Tv2TextView message, @NonNull Tv2TextView title) {
        this.rootView = rootView;
        this.smartNotificationBtnPrimary = btnPrimary;
        this.smartNotificationBtnPrimaryContainer = btnPrimaryContainer;
        this.smartNotificationBtnSecondary = btnSecondary;
        this.smartNotificationBtnSecondaryContainer = btnSecondaryContainer;
        this.smartNotificationConfirmation = confirmation;
        this.smartNotificationImage = image;
        this.smartNotificationMessage = message;
        this.smartNotificationTitle = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

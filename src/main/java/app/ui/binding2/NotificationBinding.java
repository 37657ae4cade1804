package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import no.tv2.android.baseui.ui.customview.ButtonLoadingWrapper;
import no.tv2.android.phone.notification.PhoneSmartNotificationView;
import no.tv2.android.ui.customview.RatioImageView;
import no.tv2.android.ui.customview.Tv2Button;
import no.tv2.android.lib.commonui.Tv2TextView;

import l2.a_2;

/**
 * View holder for a smart notification. Each button is paired with its own loading wrapper.
 */
public final class NotificationBinding implements a_2 {

    /**
     * Declared as View, but the constructor only accepts a PhoneSmartNotificationView. Callers can
     * therefore cast getRoot() back to that type.
     */
    @NonNull public final View root;

    @NonNull public final Tv2Button primaryButton;
    @NonNull public final ButtonLoadingWrapper primaryLoadingButton;
    @NonNull public final Tv2Button secondaryButton;
    @NonNull public final ButtonLoadingWrapper secondaryLoadingButton;
    @NonNull public final Tv2TextView title;
    @NonNull public final RatioImageView image;
    @NonNull public final Tv2TextView subtitle;
    @NonNull public final Tv2TextView message;

    /**
     * The two Tv2Button/ButtonLoadingWrapper pairs and the three Tv2TextViews share types. Passing
     * them out of order still compiles, so match the parameter order.
     */
    public NotificationBinding(@NonNull PhoneSmartNotificationView root,
                                   @NonNull Tv2Button primaryButton,
                                   @NonNull ButtonLoadingWrapper primaryLoadingButton,
                                   @NonNull Tv2Button secondaryButton,
                                   @NonNull ButtonLoadingWrapper secondaryLoadingButton,
                                   @NonNull Tv2TextView title,
                                   @NonNull RatioImageView image,
                                   @NonNull Tv2TextView subtitle,
                                   @NonNull Tv2TextView message) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.primaryLoadingButton = primaryLoadingButton;
        this.secondaryButton = secondaryButton;
        this.secondaryLoadingButton = secondaryLoadingButton;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
        this.message = message;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

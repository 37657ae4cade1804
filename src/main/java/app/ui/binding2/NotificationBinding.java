/*
 * Binds the views of a smart notification: a title, subtitle, message, image and two buttons, each
 * paired with a loading wrapper. Unlike the other bindings here, inflate does not create a new
 * root; it fills the given parent, which must already be a PhoneSmartNotificationView, and that
 * parent becomes the root. The constructor only stores views, so a binding can also be built from
 * views found elsewhere.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import no.tv2.android.baseui.ui.customview.ButtonLoadingWrapper;
import no.tv2.android.phone.notification.PhoneSmartNotificationView;
import no.tv2.android.ui.customview.RatioImageView;
import no.tv2.android.ui.customview.Tv2Button;
import no.tv2.android.lib.commonui.Tv2TextView;

import androidx.viewbinding.ViewBinding;
import no.amedia.direktesport.R;

public final class NotificationBinding implements ViewBinding {

    /**
     * Declared as a plain View even though the constructor takes a PhoneSmartNotificationView, so
     * callers need a cast to use its own methods.
     */
    @NonNull public final View root;

    /**
     * Each button has a separate loading wrapper, which is the container found under the matching
     * _container id.
     */
    @NonNull public final Tv2Button primaryButton;
    @NonNull public final ButtonLoadingWrapper primaryLoadingButton;
    @NonNull public final Tv2Button secondaryButton;
    @NonNull public final ButtonLoadingWrapper secondaryLoadingButton;
    @NonNull public final Tv2TextView title;
    @NonNull public final RatioImageView image;
    @NonNull public final Tv2TextView subtitle;
    @NonNull public final Tv2TextView message;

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

    /**
     * Inflates the notification's views into parent, the PhoneSmartNotificationView itself, and
     * binds them. The confirmation text is the subtitle.
     */
    @NonNull
    public static NotificationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent and no attachToRoot argument, the layout's views are added
        // straight into parent and parent is returned, so the lookups below search parent.
        inflater.inflate(R.layout.smart_notifications, parent);
        // The cast throws ClassCastException if parent is any other ViewGroup. findViewById
        // returns null for an id that is missing, and nothing here checks for that, so a non-null
        // field can still hold null.
        return new NotificationBinding((PhoneSmartNotificationView) parent,
                parent.findViewById(R.id.smart_notification_btn_primary),
                parent.findViewById(R.id.smart_notification_btn_primary_container),
                parent.findViewById(R.id.smart_notification_btn_secondary),
                parent.findViewById(R.id.smart_notification_btn_secondary_container),
                parent.findViewById(R.id.smart_notification_title),
                parent.findViewById(R.id.smart_notification_image),
                parent.findViewById(R.id.smart_notification_confirmation),
                parent.findViewById(R.id.smart_notification_message));
    }

    /**
     * Returns the parent passed to inflate, so the binding does not own its root; that view's
     * lifecycle is the caller's.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

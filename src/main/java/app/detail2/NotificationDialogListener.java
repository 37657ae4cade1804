/*
 * On a dialog button press, sends the phone detail view model an OpenContent action for the
 * content an unfinished-playback notification refers to.
 */
package app.detail2;

import android.content.DialogInterface;
import app.season.state.Action;
import app.season.state.UnfinishedPlaybackDialogNotification;
import app.fragment.ViewModelDialogFragment;
import detail.DetailViewModel;
import runtime.Intrinsics;

public final class NotificationDialogListener implements DialogInterface.OnClickListener {
    public final PhoneDetailFragment owner;
    public final UnfinishedPlaybackDialogNotification notification;

    public NotificationDialogListener(PhoneDetailFragment owner, UnfinishedPlaybackDialogNotification notification) {
        this.owner = owner;
        this.notification = notification;
    }

    /**
     * dialog and which are ignored, so any button wired to this listener sends the same action.
     * The fragment's view model must be a DetailViewModel, or the cast throws.
     */
    public final void onClick(DialogInterface dialog, int which) {
        ViewModelDialogFragment fragment = this.owner;
        UnfinishedPlaybackDialogNotification notification = this.notification;
        PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(notification, "$notification");
        ((DetailViewModel) fragment.getViewModel()).onAction(new Action.OpenContent(notification.contentId));
    }
}

/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 forwards a CallToAction to the
 * start-over adapter's listener. Any other kind starts the primary action of a smart notification.
 * owner and payload are cast per branch, so they must match the kind given at construction.
 */
package app.startover2;

import android.view.View;

import app.content4.SmartNotification;
import app.content5.CallToAction;

import no.tv2.android.baseui.ui.notifications.BaseSmartNotificationView;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickHandler(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                StartOverAdapter adapter = (StartOverAdapter) this.owner;
                CallToAction callToAction = (CallToAction) this.payload;
                // listenerRef.get() can return null. In that case the click is silently dropped,
                // with no fallback.
                StartOverAdapter.Listener listener = (StartOverAdapter.Listener) adapter.listenerRef.get();
                if (listener != null) {
                    listener.handleCallToAction(callToAction);
                }
                return;
            }
            default: {
                BaseSmartNotificationView notificationView = (BaseSmartNotificationView) this.owner;
                SmartNotification smartNotification = (SmartNotification) this.payload;
                // The primary button is disabled and the secondary container shows loading before
                // the listener runs. A disabled view takes no further clicks, so the action cannot
                // fire twice while it is running.
                notificationView.getSmartNotificationBtnPrimary().setEnabled(false);
                notificationView.getSmartNotificationBtnSecondaryContainer().setLoading(true);
                notificationView.getListener().onPrimaryAction(smartNotification);
                return;
            }
        }
    }
}

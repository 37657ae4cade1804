package app.startover2;

import android.view.View;

import app.dialog3.ConfirmAction;
import app.dialog3.DownloadsPopupHelper;
import app.startover.UiStartOver;

import analytics.AnalyticsController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import no.tv2.android.lib.data.sumo.EpgItem;

/**
 * One click listener for two jobs, chosen by kind: 0 handles a tap on an EPG item, and any other
 * value confirms a downloads popup. owner and payload must match that case's casts.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ItemClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EpgItem epgItem = (EpgItem) this.owner;
                StartOverAdapter adapter = (StartOverAdapter) this.payload;
                long channelId = epgItem.getChannelId();
                // With no listener the tap still reaches the analytics step below.
                StartOverAdapter.Listener listener = (StartOverAdapter.Listener) adapter.listenerRef.get();
                if (listener != null) {
                    listener.onEpgItemClicked(channelId, epgItem.getAirTime());
                }
                UiStartOver startOver = adapter.startOver;
                if (startOver != null) {
                    AnalyticsController analytics = adapter.analytics;
                    Long startTime = startOver.startTime;
                    // A missing start time is reported as 0.
                    analytics.trackStartOverClick(startOver.id, startOver.title, startTime != null ? startTime.longValue() : 0L);
                }
                return;
            }
            default: {
                DownloadsPopupHelper.PopupDialog popupDialog = (DownloadsPopupHelper.PopupDialog) this.owner;
                Function1 clickListener = (Function1) this.payload;
                Function3 onConfirm = popupDialog.onConfirm;
                // The three inputs are read before dismiss(). Without onConfirm nothing is read,
                // but the dialog is still dismissed and the result is still set.
                if (onConfirm != null) {
                    onConfirm.invoke(popupDialog.firstInput.getText().toString(), popupDialog.secondInput.getText().toString(), popupDialog.thirdInput.getText().toString());
                }
                popupDialog.dialog.dismiss();
                popupDialog.result = new DownloadsPopupHelper.Result.Confirmed(new ConfirmAction(view, clickListener));
                return;
            }
        }
    }
}

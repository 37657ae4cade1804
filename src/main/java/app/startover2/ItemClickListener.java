/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 treats owner as an EpgItem and
 * payload as the start-over adapter. It tells the adapter's listener which programme was picked
 * and logs start-over analytics when the adapter holds a UiStartOver. Any other kind confirms a
 * downloads popup: it passes the three input texts to onConfirm, dismisses the dialog and records
 * a Confirmed result. owner and payload are cast per branch, so they must match the kind.
 */
package app.startover2;

import android.view.View;

import app.dialog3.DownloadsPopupHelper;
import app.startover.UiStartOver;

import analytics.AnalyticsController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import no.tv2.android.lib.data.sumo.EpgItem;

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
                StartOverAdapter.StartOverListener listener = adapter.getStartOverListener().get();
                // The listener call and the analytics log are independent. A missing listener
                // still lets the analytics run, and a missing UiStartOver still lets the listener
                // run.
                if (listener != null) {
                    listener.onStartOverProgramSelected(channelId, epgItem.getAirTime());
                }
                UiStartOver startOver = adapter.getStartOver();
                if (startOver != null) {
                    AnalyticsController analytics = adapter.getAnalyticsController();
                    Long startTime = startOver.getDuration();
                    // A null duration is logged as 0L.
                    analytics.logStartOver(startOver.getAssetId(), startOver.getTitle(), startTime != null ? startTime.longValue() : 0L);
                }
                return;
            }
            default: {
                DownloadsPopupHelper.PopupDialog popupDialog = (DownloadsPopupHelper.PopupDialog) this.owner;
                Function1 clickListener = (Function1) this.payload;
                Function3 onConfirm = popupDialog.getOnConfirm();
                // The texts are read in first, second, third order. A null onConfirm skips only
                // the callback, and the dialog is still dismissed and the result set.
                if (onConfirm != null) {
                    onConfirm.invoke(popupDialog.getFirstInput().getText().toString(), popupDialog.getSecondInput().getText().toString(), popupDialog.getThirdInput().getText().toString());
                }
                popupDialog.getDialog().dismiss();
                // The result keeps the clicked view and the payload function together. It is set
                // after dismiss(), so it is recorded even though the dialog is already gone.
                popupDialog.setResult(new DownloadsPopupHelper.Result.Confirmed(new DownloadsPopupHelper.Holder.Listener(view, clickListener)));
                return;
            }
        }
    }
}

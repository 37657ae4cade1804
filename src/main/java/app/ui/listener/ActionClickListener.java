/*
 * Handles a click in one of three ways picked by kind, casting the stored target and argument to
 * the types that branch expects and ignoring the clicked view. Kind 0 reports an episode's
 * highlights asset to the target's listener. Kind 1 runs a player control callback and announces
 * it. Any other kind runs a deny action and closes a dialog.
 */
package app.ui.listener;

import android.view.View;

import app.player.controls.PlayerControlsButtonCreator;
import app.player.events2.PlayerEvent;
import app.season.state.ListItem;
import player.ui3.PlayerUiSession;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * The objects must match the types the chosen kind casts to; a mismatch throws
     * ClassCastException only when the click arrives, and a null fails the not-null check there.
     */
    public ActionClickListener(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = arg1;

        this.argument = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:
            ActionRequired actionRequired = (ActionRequired) target;
            ListItem.EpisodeItem episodeItem = (ListItem.EpisodeItem) argument;
            Intrinsics.checkNotNullParameter(actionRequired, "this$0");
            Intrinsics.checkNotNullParameter(episodeItem, "$episode");
            actionRequired.listener.onHighlightsClick(episodeItem.highlightsAssetId);
            return;

            case 1:
            PlayerControlsButtonCreator.CallbackButtonCreator callbackButtonCreator = (PlayerControlsButtonCreator.CallbackButtonCreator) target;
            PlayerUiSession playerUiSession = (PlayerUiSession) argument;
            Intrinsics.checkNotNullParameter(callbackButtonCreator, "this$0");
            Intrinsics.checkNotNullParameter(playerUiSession, "$uiSession");
            // The callback runs on the player session before the custom event naming the button is
            // emitted.
            callbackButtonCreator.onClick.invoke(playerUiSession.playerSession);
            playerUiSession.events.emit(new PlayerEvent.SimpleCustomEvent(callbackButtonCreator.eventName));
            return;

            default:
                hh.a_2 function0 = (hh.a_2) target;
                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) argument;
                Intrinsics.checkNotNullParameter(function0, "$onDenyAction");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // The deny action runs before the dialog is dismissed.
                function0.invoke();
                alertDialog.dismiss();
                return;
        }
    }
}

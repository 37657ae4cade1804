/*
 * Works like the companion-button listener but for a drawable control. When isDpadCenterLongPress
 * accepts the event, it hands the negated step to the player session's h and a SimpleCustomEvent
 * with the creator's payload to events.h.
 */
package app.player.controls;

import android.view.KeyEvent;
import android.view.View;

import app.player.events2.PlayerEvent;
import player.ui3.PlayerUiSession;

public final class SeekKeyListener implements View.OnKeyListener {
    public final PlayerControlsButtonCreator.DrawableButtonCreator owner;
    public final PlayerUiSession session;

    public SeekKeyListener(PlayerControlsButtonCreator.DrawableButtonCreator drawableButtonCreator, PlayerUiSession playerUiSession) {
        this.owner = drawableButtonCreator;
        this.session = playerUiSession;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        PlayerControlsButtonCreator.DrawableButtonCreator drawableButtonCreator = this.owner;
        PlayerUiSession playerUiSession = this.session;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawableButtonCreator, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerUiSession, "$uiSession");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyEvent, "event");
        // Returns true only for the accepted press, so other keys fall through to the view. A step
        // of 10, for example, arrives at h as -10.
        boolean z = false;
        if (PlayerControlsButtonCreator.Companion.isDpadCenterLongPress(keyEvent)) {
            // the step is applied in the opposite direction
            playerUiSession.playerSession.h(-drawableButtonCreator.step);
            playerUiSession.events.h(new PlayerEvent.SimpleCustomEvent(drawableButtonCreator.eventPayload));
            z = true;
        }
        return z;
    }
}

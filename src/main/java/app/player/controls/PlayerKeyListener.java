/*
 * Acts on a companion control's key events. Only an event accepted by isDpadCenterLongPress is
 * handled: the creator's step goes to the player session's h, and a SimpleCustomEvent carrying the
 * creator's payload goes to events.h.
 */
package app.player.controls;

import android.view.KeyEvent;
import android.view.View;

import app.player.events2.PlayerEvent;
import player.ui3.PlayerUiSession;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final PlayerControlsButtonCreator.CompanionButtonCreator target;
    public final PlayerUiSession session;

    public PlayerKeyListener(PlayerControlsButtonCreator.CompanionButtonCreator companionButtonCreator, PlayerUiSession playerUiSession) {
        this.target = companionButtonCreator;
        this.session = playerUiSession;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        PlayerControlsButtonCreator.CompanionButtonCreator companionButtonCreator = this.target;
        PlayerUiSession playerUiSession = this.session;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(companionButtonCreator, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerUiSession, "$uiSession");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyEvent, "event");
        // Returns true only when the press was acted on, which marks the event as consumed. Any
        // other key returns false, so the view keeps its default handling.
        boolean z = false;
        if (PlayerControlsButtonCreator.Companion.isDpadCenterLongPress(keyEvent)) {
            playerUiSession.playerSession.h(companionButtonCreator.step);
            playerUiSession.events.h(new PlayerEvent.SimpleCustomEvent(companionButtonCreator.eventPayload));
            z = true;
        }
        return z;
    }
}

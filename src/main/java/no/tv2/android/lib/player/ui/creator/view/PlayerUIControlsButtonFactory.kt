/*
 * Builds one PlayerUIControlsButtonView per call. The spec's visibilityAnimation becomes the
 * view's listener, and the spec then binds its click handlers to the new button and session before
 * the button is returned.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton
import app.player.controls.PlayerControlsButtonCreator as PlayerControlsButtonSpec
import player.ui3.PlayerUiSession as PlayerUISession

class PlayerUIControlsButtonFactory : PlayerUIButtonFactory {
    override fun create(
        context: Context,
        buttonSpec: PlayerControlsButtonSpec,
        playerUISession: PlayerUISession,
    ): AppCompatImageButton {
        return PlayerUIControlsButtonView(
            context,
            listener = buttonSpec.visibilityAnimation,
        ).also { button ->
            buttonSpec.bindClickHandlers(button, playerUISession)
        }
    }
}

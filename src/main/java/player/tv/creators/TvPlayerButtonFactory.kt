package player.tv.creators

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton
import app.player.controls.PlayerControlsButtonCreator
import no.tv2.android.lib.player.ui.creator.view.PlayerUIButtonFactory
import no.tv2.android.player.tv.ui.creator.views.TvPlayerButton
import player.ui3.PlayerUiSession

/**
 * Makes the TV player's control buttons: a focusable [TvPlayerButton] animated by the spec's
 * visibility animation, with its click handlers bound to the session.
 */
class TvPlayerButtonFactory : PlayerUIButtonFactory {
    override fun create(
        context: Context,
        buttonSpec: PlayerControlsButtonCreator,
        playerUISession: PlayerUiSession,
    ): AppCompatImageButton =
        TvPlayerButton(context, listener = buttonSpec.visibilityAnimation).also { button ->
            buttonSpec.bindClickHandlers(button, playerUISession)
        }
}

package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton
import app.player.controls.PlayerControlsButtonCreator as PlayerControlsButtonSpec
import player.ui3.PlayerUiSession as PlayerUISession

/// Produces the actual button view based on the spec sheet.
interface PlayerUIButtonFactory {
    /**
     * Returns a button built from the spec with its click handlers bound to the session.
     */
    fun create(
        context: Context,
        buttonSpec: PlayerControlsButtonSpec,
        playerUISession: PlayerUISession,
    ): AppCompatImageButton
}

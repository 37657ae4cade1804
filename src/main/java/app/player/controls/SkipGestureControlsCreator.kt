/*
 * Builds the skip-gesture overlay for the player. build() creates a PlayerUIGestureControlsView
 * bound to the session's player and the configured SeekStep, which defaults to SeekStepAuto.
 * defaultSettings returns a key wrapping the reference string.
 */
package app.player.controls

import android.content.Context
import android.view.View
import app.player.view.PlayerViewCreator.NamedItem
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import no.tv2.android.lib.player.ui.creator.view.PlayerUIGestureControlsView
import player.ui3.PlayerUiSession
import playercontrols.SeekStep

internal class SkipGestureControlsCreator(
    private val playerUIComponentSkipGestureSetup: SeekStep = SeekStep.SeekStepAuto,
    reference: String = ""
) : ViewComponent() {

    /**
     * The reference string, empty by default, becomes the NamedItem that defaultSettings returns.
     */
    private val referenceKey = LiveReferenceKey(reference)

    /**
     * Each call builds a new view; nothing is cached on the creator.
     */
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        return PlayerUIGestureControlsView(context, player = uiSession.playerSession, playerUIComponentSkipGestureSetup = playerUIComponentSkipGestureSetup)
    }

    override val defaultSettings: NamedItem
        get() = referenceKey
}

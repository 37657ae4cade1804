package player.settings.ui

import app.player.view.PlayerViewCreator

/**
 * Named item whose name is exactly the reference string given.
 */
class FrameReference(
    private val reference: String,
) : PlayerViewCreator.NamedItem {

    override val name: String
        get() = reference
}

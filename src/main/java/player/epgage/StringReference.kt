package player.epgage

import app.player.view.PlayerViewCreator.NamedItem

internal class StringReference(
    private val reference: String,
) : NamedItem {
    /**
     * Never null here, even though the interface allows null.
     */
    override fun reference(): String? = reference
}

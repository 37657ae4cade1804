/*
 * Exposes the given reference string, unchanged, as the NamedItem name.
 */
package player.epgage

import app.player.view.PlayerViewCreator.NamedItem

internal class StringReference(
    private val reference: String,
) : NamedItem {
    override val name: String
        get() = reference
}

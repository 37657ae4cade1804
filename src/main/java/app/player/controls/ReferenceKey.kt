/*
 * Adapts a plain reference string to NamedItem, returning it as the name.
 */
package app.player.controls

import app.player.view.PlayerViewCreator.NamedItem

internal class ReferenceKey(private val reference: String) : NamedItem {
    override val name: String
        get() = reference
}

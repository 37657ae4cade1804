/*
 * Wraps a reference string as a named item whose name is that string.
 */
package player.settings.ui

import app.player.view.PlayerViewCreator

class ReferenceSource(val reference : String) : PlayerViewCreator.NamedItem {
    override val name: String get() = reference
}

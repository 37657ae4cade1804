/*
 * Wraps a reference string as a NamedItem whose name returns that string unchanged.
 */
package app.player.controls

import app.player.view.PlayerViewCreator.NamedItem

class ReferenceString(val reference: String) : NamedItem {
    override val name: String get() = reference
}

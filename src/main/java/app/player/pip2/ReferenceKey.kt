/*
 * Wraps a string key as a NamedItem whose name returns that key.
 */
package app.player.pip2

import app.player.view.PlayerViewCreator.NamedItem

class ReferenceKey(val key: String) : NamedItem {
    override val name: String get() = key
}

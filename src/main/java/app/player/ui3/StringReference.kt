/*
 * Adapts a fixed string to PlayerViewCreator.NamedItem, returning it as the name on every read.
 */
package app.player.ui3

import app.player.view.PlayerViewCreator

class StringReference(private val value: String): PlayerViewCreator.NamedItem {
    override val name: String get() = value
}

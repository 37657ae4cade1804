/*
 * Wraps a string so that it can serve as a named item.
 */
package app.player.features

import app.player.view.PlayerViewCreator

class StringIdHolder(private val value: String) : PlayerViewCreator.NamedItem {
    override val name: String
        get() = value
}

/*
 * Exposes a fixed string as the name of a NamedItem.
 */
package model.stringvalue

import app.player.view.PlayerViewCreator

class StringValue(private val value: String) : PlayerViewCreator.NamedItem {
    override val name: String
        get() = value
}

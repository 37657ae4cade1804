package app.player.features

import playeritems.PlayerItem

/**
 * Exposes the wrapped string unchanged as the item name.
 */
class StringIdHolder(private val value: String) : PlayerItem.NamedItem {
    override val name: String
        get() = value
}

/*
 * Turns a string key into a named item whose name is that key.
 */
package app.player.controls

import app.player.view.PlayerViewCreator

class ComponentIdKey(val key: String) : PlayerViewCreator.NamedItem {

    override val name: String
        get() = key
}

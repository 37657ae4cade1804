/*
 * Adapts a string into a PlayerViewCreator.NamedItem that carries it as its name.
 */
package app.player.controls

import app.player.view.PlayerViewCreator

class NamedOption(name: String) : PlayerViewCreator.NamedItem {
    override val name: String = name
}

/*
 * A named item whose name is constant, used as the EPG subtitle component's default settings.
 */
package app.player.features

import app.player.view.PlayerViewCreator

class EmptySubtitleProvider: PlayerViewCreator.NamedItem {
    override val name: String get() = ""
}

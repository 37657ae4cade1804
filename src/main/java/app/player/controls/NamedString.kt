/*
 * Wraps a plain string as a PlayerViewCreator.NamedItem for use as view settings.
 */
package app.player.controls

import app.player.view.PlayerViewCreator

class NamedString(override val name: String) : PlayerViewCreator.NamedItem

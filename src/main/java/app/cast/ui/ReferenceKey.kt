/*
 * Wraps a reference string as a named item whose name is that string.
 */
package app.cast.ui

import app.player.view.PlayerViewCreator

internal class ReferenceKey(
  private val key: String,
) : PlayerViewCreator.NamedItem {
  override val name: String
    get() = key
}

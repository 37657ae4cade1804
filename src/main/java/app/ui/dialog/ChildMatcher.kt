/*
 * Predicate that matches creators whose default settings equal the given item; removeComponent
 * uses it.
 */
package app.ui.dialog

import app.player.view.PlayerViewCreator

class ChildMatcher(private val type: PlayerViewCreator.NamedItem) : (PlayerViewCreator<*>) -> Boolean {
    override fun invoke(creator: PlayerViewCreator<*>): Boolean = creator.defaultSettings == type
}

/*
 * Sorts view creators by ascending order index, for example 0 before 2.
 */
package app.ui.layout

import app.player.view.PlayerViewCreator

internal class ComponentOrderComparator<T> : Comparator<PlayerViewCreator<*>> {
    override fun compare(a: PlayerViewCreator<*>, b: PlayerViewCreator<*>): Int {
        return compareValues(a.getOrderIndex(), b.getOrderIndex())
    }
}

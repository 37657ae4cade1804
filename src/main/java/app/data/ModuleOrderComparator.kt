/*
 * Orders pairs by their library's position, highest first. Libraries missing from the map sort
 * last: positions 5 and 0 put 5 first.
 */
package app.data

import app.libraries.Library

class ModuleOrderComparator<T>(
    private val positions: Map<Library, Int>
) : Comparator<Pair<Library, *>> {

    override fun compare(left: Pair<Library, *>, right: Pair<Library, *>) = compareValues(
        positions[right.first],
        positions[left.first]
    )
}

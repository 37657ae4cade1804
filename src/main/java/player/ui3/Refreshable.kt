/*
 * Lets callers ask an implementer to refresh itself.
 */
package player.ui3

interface Refreshable {
    fun refresh()
}

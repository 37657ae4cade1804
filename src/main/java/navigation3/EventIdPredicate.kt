/*
 * Tests whether a navigation event has the same action as the wrapped event, and compares no other
 * field.
 */
package navigation3

import navigation2.NavigationEvent

internal class EventIdPredicate(private val event: NavigationEvent) : (NavigationEvent) -> Boolean {
    override fun invoke(navigationEvent: NavigationEvent): Boolean {
        return navigationEvent.action == event.action
    }
}

/*
 * Contract for reading a boolean active state and resetting it.
 */
package app.fragment

interface ActiveStateAware {
    fun isActiveState(): Boolean

    fun resetActiveState()
}

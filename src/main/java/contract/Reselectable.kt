package contract

/**
 * A screen that reacts when its tab is selected again while already showing.
 */
interface Reselectable {
    fun onReselected()
}

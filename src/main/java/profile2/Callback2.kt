/*
 * Single-method callback whose implementers are asked to refresh.
 */
package profile2

interface Callback2 {
    fun refresh()
}

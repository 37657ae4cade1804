/*
 * Declares a callback that receives a position; BaseImageAdapter implements it as a no-op.
 */
package app.ui.list

interface PositionListener {
    fun onPositionChanged(position: Int)
}

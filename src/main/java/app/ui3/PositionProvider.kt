/*
 * Single-method contract for anything that can report a current index as an Int.
 */
package app.ui3

interface PositionProvider {
    fun getCurrentIndex(): Int
}

/*
 * Holds a view's padding as captured before any insets change it.
 */
package app.ui.extensions

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

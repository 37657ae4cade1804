/*
 * A no-argument callback with a shared instance that does nothing.
 */
package app.ui4

fun interface Callback2 {
    fun invoke()

    object Callbacks {
        val noOp: Callback2 = Callback2 {}
    }
}

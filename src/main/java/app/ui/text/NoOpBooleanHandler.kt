/*
 * A Boolean callback that does nothing, for callers needing none.
 */
package app.ui.text

object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}

/*
 * Shared parameterless callback that does nothing, for places that need a handler.
 */
package app.detail2

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}

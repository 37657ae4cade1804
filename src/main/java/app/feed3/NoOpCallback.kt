/*
 * Stateless action that does nothing; passed as the second callback when an error is displayed.
 */
package app.feed3

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // nothing
    }
}

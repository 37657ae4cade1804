/*
 * Supplies a shared no-op function used as a default callback.
 */
package app.profile

object EmptyUnitFunction : () -> Unit {
    override fun invoke() {}
}

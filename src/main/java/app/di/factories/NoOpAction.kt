/*
 * A shared function object that does nothing when it is invoked.
 */
package app.di.factories

internal object NoOpAction : () -> Unit {

    override fun invoke() {}
}

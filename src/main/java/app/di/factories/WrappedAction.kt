package app.di.factories

/**
 * Wrap a Kotlin functional type as callback.
 *
 * @param action the Kotlin functional type to be called
 */
private class WrappedAction(
    private val action: () -> Unit,
) : () -> Unit {

    /**
     * Only delegates to the action. Being private, it can be used only within this file.
     */
    override fun invoke() {
        action()
    }
}

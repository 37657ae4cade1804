package app.detail2

/**
 * The action for leaving an error dialog on the detail screen: the screen stays as it is, so
 * there is nothing to do.
 */
object IgnoreErrorAction : () -> Unit {
    override fun invoke() = Unit
}

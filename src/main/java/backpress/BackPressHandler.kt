package backpress

/** A screen that wants the back press first; true when it has handled it. */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}

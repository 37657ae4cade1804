package auth

/**
 * An auth screen that takes part in closing the flow: [canDismiss] lets it consume a back press
 * (returning true), and [dismiss] is called when the user closes the whole flow.
 */
interface DismissibleScreen {
    fun canDismiss(): Boolean

    fun dismiss()
}

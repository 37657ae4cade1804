package app.auth.ui

/**
 * Contract for a receiver that shows a text message.
 */
interface MessageReceiver {
    fun showMessage(message: String)
}

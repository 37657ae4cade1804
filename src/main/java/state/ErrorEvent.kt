package state

import app.dialog2.DialogResult

/**
 * An error for the TV detail screen to show as a message.
 */
data class ErrorEvent(
    val message: String,
    val type: DialogResult,
)

package model

import app.dialog2.DialogResult

/**
 * An error for the detail screen to show, with what to run when the user retries.
 */
data class DisplayError(
    val error: DialogResult,
    val retryAction: () -> Unit,
)

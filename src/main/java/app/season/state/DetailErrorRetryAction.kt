/*
 * Pairs an error's dialog result with the action to run again on retry.
 */
package app.season.state

import app.dialog2.DialogResult

data class DetailErrorRetryAction(
    val error: DialogResult,
    val actionToRetry: () -> Unit
)

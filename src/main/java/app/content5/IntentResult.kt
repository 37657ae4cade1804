/*
 * Models the states of fetching a PendingIntent: idle, loading, retrieved with the intent, or
 * dismissed.
 */
package app.content5

import android.app.PendingIntent

sealed class IntentResult {
    data class IntentRetrieved(val pendingIntent: PendingIntent) : IntentResult()
    object Idle : IntentResult()
    object Loading : IntentResult()
    object Dismissed : IntentResult()
}

/*
 * The outcome of an operation: success or failure text, nothing at all, or a SmartNotification.
 */
package app.content4

sealed class Result {
    data class Success(val text: String) : Result()

    data class Failure(val text: String) : Result()

    object Empty : Result()

    data class Message(val smartNotification: SmartNotification) : Result()
}

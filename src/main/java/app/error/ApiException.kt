/*
 * Unchecked exception carrying a message and an optional cause, left open for subclassing.
 */
package app.error

open class ApiException(message: String, cause: Throwable?) : RuntimeException(message, cause)

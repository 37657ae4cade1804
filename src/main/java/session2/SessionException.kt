/*
 * Exception for session failures whose cause is optional and defaults to null.
 */
package session2

class SessionException(message: String, cause: Throwable? = null): Exception(message, cause)

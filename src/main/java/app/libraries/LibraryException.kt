/*
 * A Throwable with a required message and an optional cause, null by default.
 */
package app.libraries

class LibraryException(message: String, cause: Throwable? = null) : Throwable(message, cause)

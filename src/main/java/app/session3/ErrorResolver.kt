/*
 * Maps an exception to a Failure category that callers can report.
 */
package app.session3

interface ErrorResolver {
    fun resolve(e: Exception): Failure
}

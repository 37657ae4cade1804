/*
 * Sealed failure categories that keep their cause. report passes the cause to one call for unknown
 * failures and to another for network and cancellation failures.
 */
package app.session3

sealed class Failure(val cause: Throwable) {

    open fun report() {
        l40.a_2.a.e(cause)
    }

    class NetworkFailure(cause: Exception) : Failure(cause) {

        override fun report() {
            l40.a_2.a.i(cause)
        }

    }

    class CancellationFailure(cause: Exception) : Failure(cause) {

        override fun report() {
            l40.a_2.a.i(cause)
        }

    }

    class UnknownFailure(cause: Exception) : Failure(cause)
}

/*
 * Classifies exceptions with isCausedBy. DNS, connection, timeout and TLS errors become
 * NetworkFailure, cancellation becomes CancellationFailure, and everything else becomes
 * UnknownFailure.
 */
package app.session3

import app.session3.isCausedBy
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

class ExceptionResolver: ErrorResolver {

    override fun resolve(e: Exception): Failure {
        l40.a_2.a.l("resolve, error: $e")
        // Checks run top to bottom and the first match wins. So an exception matching both a
        // network type and cancellation becomes a NetworkFailure.
        return when {
            isCausedBy(UnknownHostException::class.java, e) -> Failure.NetworkFailure(e)
            isCausedBy(ConnectException::class.java, e) -> Failure.NetworkFailure(e)
            isCausedBy(SocketTimeoutException::class.java, e) -> Failure.NetworkFailure(e)
            isCausedBy(SSLHandshakeException::class.java, e) -> Failure.NetworkFailure(e)
            isCausedBy(SSLProtocolException::class.java, e) -> Failure.NetworkFailure(e)
            // This is java.util.concurrent.CancellationException, which is also the type kotlinx
            // coroutine cancellation throws.
            isCausedBy(CancellationException::class.java, e) -> Failure.CancellationFailure(e)

            // NOT NETWORK EXCEPTIONS
            else -> Failure.UnknownFailure(e)
        }
    }
}

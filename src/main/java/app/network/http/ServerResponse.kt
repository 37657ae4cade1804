/*
 * Holds an HTTP status, raw body stream and headers.
 */
package app.network.http

import java.io.InputStream
import java.util.Locale

data class ServerResponse(
    val statusCode: Int,
    val body: InputStream,
    val headers: Map<String, List<String>>,
) {
    fun hasJsonContentType(): Boolean {
        // Names are lowercased first, so Content-Type matches in any case.
        return headers.mapKeys { it.key.lowercase(Locale.getDefault()) }["content-type"]?.any { it.contains("application/json", true) } ?: false
    }
}

/*
 * Runs one HTTP call for a URL and RemoteCallRequest, returning ServerResponse.
 */
package app.network.http

import java.io.IOException

interface HttpExecutor {
    @Throws(IOException::class)
    fun execute(url: String, options: RemoteCallRequest): ServerResponse
}

/*
 * Creates results from a body string plus headers, from a JSON stream, or from an exception, which
 * yields the base type.
 */
package app.network.http

import app.result.Result as ApiResult
import java.io.IOException
import java.io.InputStreamReader

interface ResponseFactory<out T : ApiResult> {

    fun fromException(exception: Exception): ApiResult

    fun fromResponse(body: String, headers: Map<String, List<String>>): T

    @Throws(IOException::class)
    fun fromStream(json: InputStreamReader): T
}

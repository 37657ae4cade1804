/*
 * Turns a response body reader into a typed value; may throw IOException.
 */
package app.network.http

import java.io.IOException
import java.io.InputStreamReader

interface BodyParser<out T> {
    @Throws(IOException::class)
    fun parse(body: InputStreamReader): T
}

/*
 * Executes a RemoteCallRequest synchronously with OkHttp: GET turns the arguments into query
 * parameters, other verbs send them as a JSON body, and the response comes back as a
 * ServerResponse with an unread body stream.
 */
package app.network.http

import app.json.GsonEncoder
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import json.JsonEncoder
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpRequestExecutor(
    okHttpOptions: Any? = null,
) : HttpExecutor {

    private val gson: JsonEncoder = GsonEncoder.gson
    private val headers: Map<String, String> = emptyMap()

    /**
     * Connect and read timeouts are both 10 seconds for every call.
     */
    private val client = OkHttpClient.Builder().apply {
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
    }.build()

    @Throws(IllegalArgumentException::class, IOException::class)
    override fun execute(url: String, options: RemoteCallRequest): ServerResponse {
        val urlBuilder = url.toHttpUrl().newBuilder()
        val request = Request.Builder()

        // Expects a request made with the HttpMethod constructor; the other constructors leave
        // non-HttpMethod values here, and these casts throw ClassCastException.
        when (options.first as HttpMethod) {
            is HttpMethod.GetMethod -> {
                (options.second as Map<*, *>).filterValues { it is String }.forEach { queryArg -> urlBuilder.addQueryParameter(queryArg.key as String, queryArg.value as String) }
                // Only String-valued arguments became query parameters above; other values are
                // dropped.
                val null_body = null
                request.method((options.first as HttpMethod).toString(), null_body)
            }
            else -> {
                // Other verbs send the whole argument map as a Gson-encoded JSON body.
                val requestBody = gson.toJson(options.second as Map<*, *>).toRequestBody(JSON_MEDIA_TYPE)
                request.method((options.first as HttpMethod).toString(), requestBody)
            }
        }

        // Per-call headers are added after the fixed map, so for a duplicate name the per-call
        // value wins.
        @Suppress("UNCHECKED_CAST")
        val requestHeaders = headers + (options.third as Map<String, String>)
        val okHttpRequest = request.url(urlBuilder.build()).headers(requestHeaders.toHeaders()).build()
        val response = FirebasePerfOkHttpClient.execute(client.newCall(okHttpRequest))

        return ServerResponse(response.code, response.body!!.byteStream(), response.headers.toMultimap())
    }

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}

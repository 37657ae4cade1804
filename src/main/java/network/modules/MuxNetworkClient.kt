package network.modules

import app.coroutines.AppCoroutineDispatchers
import util.HashCodeUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.Hashtable
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Used for sending Mux events via Mux SDK.
 */
class MuxNetworkClient(
    private val okhttpBuilder: OkHttpClient.Builder,
    private val appDispatchers: AppCoroutineDispatchers,
    private val topCoroutineScope: CoroutineScope
) : bf.b_2 {
    /** OkHttp client, built on first use and shared across requests. */
    private val okHttpClient: OkHttpClient by lazy { okhttpBuilder.build() }

    /** A regular expression formatted to match valid mux environment keys. */
    private val propertyKeyMatcher: Pattern by lazy { Pattern.compile("^[a-z0-9]+$") }

    /**
     * Sends a Mux metric to the host derived from the given environment key and domain.
     *
     * @param json: JSON string containing metric data in its body.
     */
    override fun postWithCompletion(domain: String?, envKey: String?, json: String?, callback: bf.b_2.a_2?) {
        // Extra request headers; none are set
        val headers: Hashtable<String, String>? = null
        // The request is built and sent on the IO dispatcher; if topCoroutineScope is cancelled
        // first, nothing is sent and the callback never fires.
        topCoroutineScope.launch(appDispatchers.ioDispatcher) {
            val url = HttpUrl.Builder()
                .scheme("https")
                .host(deriveAuthority(envKey, domain))
                .addPathSegment("android")
                .build()

            val request = Request.Builder()
                .url(url)
                .post(toOkHttpRequestBody(json))

            if (headers != null) {
                for ((key, value) in headers) {
                    request.header(key, value)
                }
            }

            val builtRequest = request.build()
            // enqueue returns at once, and the outcome reaches ResponseCallback on an OkHttp
            // thread.
            FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(builtRequest), ResponseCallback(callback))
        }
    }

    /**
     * The key becomes the host prefix only if it is non-null and made only of lowercase letters
     * and digits, such as "abc123"; an empty key or any other character falls back to the fixed
     * "img" prefix.
     */
    private fun deriveAuthority(customerKey: String?, defaultOu: String?): String = when {
        customerKey != null && propertyKeyMatcher.matcher(customerKey).matches() ->
            HashCodeUtils.concat(customerKey, defaultOu)
        else -> HashCodeUtils.concat("img", defaultOu)
    }

    /**
     * Converts a string to a [RequestBody], using an empty JSON object for null.
     */
    private fun toOkHttpRequestBody(jsonBody: String?): RequestBody =
        (jsonBody ?: "{}").toRequestBody("application/json".toMediaType())

    /**
     * Callback for OkHttp requests.
     */
    class ResponseCallback(private val listener: bf.b_2.a_2?) : Callback {
        // A network failure reports false; when the listener is null, nobody is told.
        override fun onFailure(call: Call, e: IOException) {
            l40.a_2.a.c(e, "Mux request failed.")
            // The listener has to be a ze.d_2; the cast throws for any other type.
            if (listener != null) {
                (listener as ze.d_2).e(false)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Reading the body here consumes it; non-2xx responses are only logged, never retried.
            if (!response.isSuccessful) {
                l40.a_2.a.a(
                    "Mux [MuxNetworkRequest] request succeeded, but returned with HTTP " +
                        "${response.code} ${response.body?.string()}. Request ${call.request().url}"
                )
            }
            response.close()

            // true only means a response arrived, whatever its HTTP status.
            if (listener != null) {
                (listener as ze.d_2).e(true)
            }
        }
    }
}

/*
 * Chains headers and parameters onto a request, then enqueue delivers a T or a U error to the
 * callback.
 */
package app.network.http

import auth.callback.Callback as ApiCallback
import app.error.ApiException

interface RequestBuilder<T, U : ApiException> {

    fun withHeaders(headers: Map<String, String>): RequestBuilder<T, U>

    fun addParameter(key: String, value: String): RequestBuilder<T, U>

    fun enqueue(callback: ApiCallback<T, U>)
}

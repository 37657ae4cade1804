/*
 * Names the four HTTP verbs as singleton objects; toString yields the verb text that the OkHttp
 * executor passes to Request.Builder.method.
 */
package app.network.http

sealed class HttpMethod {
    override fun toString(): String {
        return when (this) {
            GetMethod -> "GET"
            PostMethod -> "POST"
            PatchMethod -> "PATCH"
            DeleteMethod -> "DELETE"
        }
    }

    object GetMethod : HttpMethod()
    object PostMethod : HttpMethod()
    object PatchMethod : HttpMethod()
    object DeleteMethod : HttpMethod()
}

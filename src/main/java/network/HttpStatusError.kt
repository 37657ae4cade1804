package network

import java.io.IOException

/**
 * A request answered with an HTTP error status; code is that status, such as 401.
 */
class HttpStatusError(val code: Int, message: String? = null) : IOException(message ?: "HTTP $code")

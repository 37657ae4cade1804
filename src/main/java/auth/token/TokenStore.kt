package auth.token

interface TokenStore {
    val token: String
    /**
     * Accepts null, while token is always read as a non-null String.
     */
    fun setToken(token: String?)
    fun encode(token: String): String?
}

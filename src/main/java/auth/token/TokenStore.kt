package auth.token

interface TokenStore {
    val token: String?
    /**
     * Accepts null, as token reads null while there is none.
     */
    fun setToken(token: String?)
    fun encode(token: String): String?
}

package tracking

/**
 * A screen with a fixed key that names its page, e.g. "categories".
 */
interface PageKeyProvider {
    fun pageKey(): String
}

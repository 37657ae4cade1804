/*
 * Carries a header's favorite flag and two strings; the generated equals still compares all three,
 * which are the same fields hashed.
 */
package app.season.state

data class FavoriteHeader(
    val contentDescription: String,
    val text: String,
    val favorite: Boolean
) {
    // Hashes favorite first, then contentDescription, then text.
    override fun hashCode(): Int {
        // With favorite true and both strings hashing 0, this yields (1*31)*31 = 961.
        var result = if (favorite) 1 else 0
        result = result * 31 + contentDescription.hashCode()
        return result * 31 + text.hashCode()
    }

    override fun toString(): String {
        return "HeaderFavorite(" +
                "favorite=$favorite, " +
                "contentDescription=$contentDescription, " +
                "text=$text" +
                ")"
    }
}

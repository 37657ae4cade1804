package strings

/**
 * Shortens texts that do not fit their space.
 */
object StringReplacer {

    /**
     * Drops the whitespace around [separator], e.g. "12:00 – 13:00" becomes "12:00–13:00".
     */
    @JvmStatic
    fun abbreviate(text: String, separator: String): String =
        text.replace(Regex("\\s*" + Regex.escape(separator) + "\\s*"), separator)
}

package strings

/**
 * Text checks for values coming from the program guide.
 */
object StringUtils {

    /** True when [text] contains [needle]. */
    @JvmStatic
    fun containsText(needle: String, text: String?): Boolean = text?.contains(needle) == true
}

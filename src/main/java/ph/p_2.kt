package ph

/**
 * String helper of the obfuscated text utilities.
 */
object p_2 {

    /**
     * Returns [value] ending with [suffix]: unchanged when it already does, else with the suffix
     * appended.
     */
    @JvmStatic
    fun Y(suffix: String, value: String): String =
        if (value.endsWith(suffix)) value else value + suffix
}

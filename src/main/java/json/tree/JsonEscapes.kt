package json.tree

/**
 * How each character below 93 is written inside a JSON string. A flag of 0 writes the character
 * as it is; 1 writes its replacement from [replacements]; any other flag is the character written
 * after a backslash. Control characters become \uXXXX, except those with a short escape.
 */
object JsonEscapes {
    private const val SIZE = 93

    val replacements: Array<String?> = arrayOfNulls<String>(SIZE).apply {
        for (c in 0..0x1f) {
            this[c] = "\\u%04x".format(c)
        }
        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\t'.code] = "\\t"
        this['\b'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        this[0x0c] = "\\f"
    }

    val flags: ByteArray = ByteArray(SIZE).apply {
        for (c in 0..0x1f) {
            this[c] = 1
        }
        this['"'.code] = '"'.code.toByte()
        this['\\'.code] = '\\'.code.toByte()
        this['\t'.code] = 't'.code.toByte()
        this['\b'.code] = 'b'.code.toByte()
        this['\n'.code] = 'n'.code.toByte()
        this['\r'.code] = 'r'.code.toByte()
        this[0x0c] = 'f'.code.toByte()
    }
}

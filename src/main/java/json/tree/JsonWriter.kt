package json.tree

/**
 * Where encoded JSON text goes, piece by piece.
 */
internal interface JsonWriter {
    fun writeLong(value: Long)

    fun writeChar(c: Char)

    fun writeQuotedString(text: String)

    fun writeRaw(text: String)
}

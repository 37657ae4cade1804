package json.tree

/**
 * A JsonWriter that writes into a char array taken from [CharArrayPool].
 */
internal class JsonStringWriter : JsonWriter {
    private var buffer: CharArray
    private var position = 0

    init {
        // The pool is shared by all writers, so it is locked; charsTotal drops by the taken
        // array's size so it counts only arrays still in the pool.
        val pooled = synchronized(CharArrayPool) {
            CharArrayPool.arrays.removeLastOrNull()?.also { CharArrayPool.charsTotal -= it.size }
        }
        buffer = pooled ?: CharArray(BUFFER_SIZE)
    }

    /**
     * Grows when size <= pos + required, so one slot always stays free. Example: size 128, pos
     * 120, required 10 gives max(130, 240) = 240.
     */
    private fun ensureCapacity(pos: Int, required: Int) {
        val capacity = pos + required
        if (buffer.size <= capacity) {
            val newBuffer = buffer.copyOf(maxOf(capacity, pos * 2))
            buffer = newBuffer
        }
    }

    override fun writeLong(value: Long): Unit = writeRaw(value.toString())

    override fun writeChar(c: Char) {
        ensureCapacity(position, 1)
        buffer[position++] = c
    }

    override fun writeQuotedString(text: String) {
        // Reserves the text plus both quotes; the text is bulk-copied first and then scanned for
        // characters that need escaping.
        ensureCapacity(position, text.length + 2)
        var pos = position
        buffer[pos++] = '"'
        val start = pos
        val limit = pos + text.length
        text.toCharArray(buffer, pos, 0, text.length)
        pos = limit
        for (i in start until limit) {
            val c = buffer[i]
            // Characters past the end of the flags table are never escaped. Flag 1 means a
            // replacement string from the table; any other nonzero flag is the character written
            // after a backslash.
            if (c.code < JsonEscapes.flags.size && JsonEscapes.flags[c.code] != 0.toByte()) {
                // We've encountered a character that must be escaped.
                // Start replacing chars from here until the value has been copied.
                pos = i
                // Escapes widen the output, so copying restarts from text index i - start and
                // overwrites the bulk copy from the first escaped character on.
                val q = text.length
                for (j in i - start ..< q) {
                    val ch = text[j]
                    // Room for a backslash pair; longer replacements reserve their own length
                    // below.
                    ensureCapacity(pos, 2)
                    if (ch.code < JsonEscapes.flags.size && JsonEscapes.flags[ch.code] != 0.toByte()) {
                        val esc = JsonEscapes.flags[ch.code]
                        if (esc == 1.toByte()) {
                            // Write out the escape string from the table.
                            val rep = JsonEscapes.replacements[ch.code]!!
                            ensureCapacity(pos, rep.length)
                            rep.toCharArray(buffer, pos, 0, rep.length)
                            pos += rep.length
                            position = pos
                        } else {
                            // Write out a backslash followed by the escape char.
                            buffer[pos] = '\\'
                            buffer[pos + 1] = esc.toInt().toChar()
                            pos += 2
                            position = pos
                        }
                    } else {
                        // Write out the character, no escape required.
                        buffer[pos++] = ch
                    }
                }
                ensureCapacity(pos, 1)
                buffer[pos++] = '"'
                position = pos
                return
            }
        }
        // This fits because the reservation above included both quotes.
        buffer[pos] = '"'
        position = pos + 1
    }

    override fun writeRaw(text: String) {
        if (text.isEmpty()) return
        ensureCapacity(position, text.length)
        text.toCharArray(buffer, position, 0, text.length)
        position += text.length
    }

    /**
     * The buffer is usually longer than the text, so only the first position chars are used.
     */
    override fun toString(): String = buffer.concatToString(0, position)

    /** Returns the buffer to the pool unless the pool would grow past its limit. */
    fun release() {
        synchronized(CharArrayPool) {
            if (buffer.size + CharArrayPool.charsTotal < CharArrayPool.maxCharsInPool) {
                CharArrayPool.charsTotal += buffer.size
                CharArrayPool.arrays.addLast(buffer)
            }
        }
    }

    companion object {
        const val BUFFER_SIZE = 128
    }
}

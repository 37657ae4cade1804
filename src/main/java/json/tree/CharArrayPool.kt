package json.tree

/**
 * Char arrays that released writers hand back for the next writer, up to [maxCharsInPool] chars
 * in all. Callers lock on this object while they take or return an array.
 */
internal object CharArrayPool {
    val arrays = ArrayDeque<CharArray>()
    var charsTotal = 0
    const val maxCharsInPool = 1024 * 1024
}

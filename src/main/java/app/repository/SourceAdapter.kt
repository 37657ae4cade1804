package app.repository

import app.strings.ContextSource
import java.util.Locale

/**
 * Keeps the strings of each locale in memory after the first read from [source].
 */
class SourceAdapter(private val source: ContextSource) {

    private val cache = HashMap<Locale, Map<String, CharSequence>>()

    @Synchronized
    fun read(locale: Locale): Map<String, CharSequence> = cache.getOrPut(locale) { source.read(locale) }
}

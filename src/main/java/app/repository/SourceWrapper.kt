package app.repository

import java.util.Locale

/**
 * Looks up one dynamic string; null means the resource's own text is used.
 */
class SourceWrapper(private val adapter: SourceAdapter) {

    fun getText(locale: Locale, key: String): CharSequence? = adapter.read(locale)[key]
}

/*
 * At initialization, picks a supported locale whose language matches the default locale's, else
 * the set's first entry.
 */
package app.glide.generated

import java.util.Locale

object LocaleSupport {

    private val locales = setOf(Locale("nb"))
    private val altLocales = setOf(Locale("nb"))

    private var useAltLocales = false

    /**
     * Must stay below the sets and flag, since initializers run in declaration order and
     * findSupportedLocale reads them.
     */
    private var currentLocale: Locale = findSupportedLocale(Locale.getDefault())

    private fun findSupportedLocale(locale: Locale): Locale {
        val collection = if (useAltLocales) locales else altLocales
        return collection
            .firstOrNull { it.language == locale.language }
            ?: collection.first()
    }
}

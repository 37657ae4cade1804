package app.strings

import android.content.Context
import java.util.Locale

/**
 * The stored dynamic strings: one preferences file per locale, named after its language tag,
 * mapping a string resource's entry name to its text.
 */
class ContextSource(private val context: Context) {

    fun read(locale: Locale): Map<String, CharSequence> =
        context.getSharedPreferences("dynamic_strings_" + locale.toLanguageTag(), Context.MODE_PRIVATE)
            .all
            .mapNotNull { (key, value) -> (value as? String)?.let { key to it } }
            .toMap()
}

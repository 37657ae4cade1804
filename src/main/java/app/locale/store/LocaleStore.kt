package app.locale.store

import android.content.SharedPreferences
import java.util.Locale
import storage.ElementStore

/**
 * Keeps each locale as one preference entry keyed by its language tag, so the preferences file
 * should hold nothing else.
 */
class LocaleStore(
    private val sharedPreferences: SharedPreferences
) : ElementStore<Locale> {

    override fun find(element: Locale): Locale? =
        element.takeIf { sharedPreferences.contains(it.toLanguageTag()) }

    override fun addElement(element: Locale) {
        sharedPreferences.edit().putString(element.toLanguageTag(), element.toLanguageTag()).apply()
    }

    override fun addAllElements(elements: Collection<Locale>) {
        // One editor collects all the locales so they are applied together.
        val edit = sharedPreferences.edit()
        elements.forEach { edit.putString(it.toLanguageTag(), it.toLanguageTag()) }
        edit.apply()
    }

    override fun removeElement(element: Locale) {
        sharedPreferences.edit().remove(element.toLanguageTag()).apply()
    }

    override fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    override fun readAll(): Collection<Locale> =
        sharedPreferences.all.keys.map(Locale::forLanguageTag)
}

package app.locale.store

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import converters.Converter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleMapTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val text = object : Converter<String, String> {
        override fun encode(value: String) = value
        override fun decode(stored: String) = stored
    }
    private val locales = LocaleSet(LocaleStore(context.getSharedPreferences("locales", Context.MODE_PRIVATE)))
    private val storeFactory = { locale: Locale ->
        StringKeyMap(SharedPrefsMap(context.getSharedPreferences("strings_" + locale.toLanguageTag(), Context.MODE_PRIVATE), text))
    }

    @Test
    fun putAndPutAllStoreTheGivenStrings() {
        val map = LocaleMap<String>(locales, storeFactory)
        map[Locale.GERMAN] = mutableMapOf("title" to "Titel")
        map.putAll(mapOf(Locale.FRENCH to mutableMapOf("title" to "Titre")))

        assertEquals(mapOf("title" to "Titel"), map[Locale.GERMAN]!!.toMap())
        // put answers the strings held before it, not the ones it wrote.
        assertEquals(mapOf("title" to "Titel"), map.put(Locale.GERMAN, mutableMapOf("title" to "Neuer Titel")))
        assertEquals(mapOf("title" to "Neuer Titel"), map[Locale.GERMAN]!!.toMap())
        // A new map over the same preferences reads what was stored.
        assertEquals("Titre", LocaleMap<String>(locales, storeFactory)[Locale.FRENCH]!!["title"])
        // remove answers the strings it removed, and they don't come back on the next read.
        assertEquals(mapOf("title" to "Neuer Titel"), map.remove(Locale.GERMAN))
        assertEquals(emptyMap<String, String>(), map[Locale.GERMAN]!!.toMap())
    }
}

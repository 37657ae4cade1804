/*
 * Stores values in SharedPreferences as strings, encoding on write and decoding on read through
 * the converter; writes are committed asynchronously with apply.
 */
package app.locale.store

import android.content.SharedPreferences
import converters.Converter
import storage.KeyValueStore

class SharedPrefsMap<V : Any>(
    private val sharedPreferences: SharedPreferences,
    private val converter: Converter<V, String>
) : KeyValueStore<String, V> {

    /**
     * Each access opens a new editor, so putAllEntries keeps one to batch all writes into a single
     * apply.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    override fun read(key: String): V? = sharedPreferences.getString(key, null)?.let(converter::decode)

    override fun removeKey(key: String) {
        editor.remove(key).apply()
    }

    override fun clearAll() {
        editor.clear().apply()
    }

    override fun putKeyValue(key: String, value: V) {
        editor.putString(key, value.let(converter::encode)).apply()
    }

    /**
     * Every stored entry must be a String the converter can decode, or the cast fails.
     */
    override fun readAll(): Map<out String, V> =
        sharedPreferences.all.mapValues { (_, v) -> converter.decode(v as String) }

    override fun putAllEntries(from: Map<out String, V>) {
        val edit = editor
        from.forEach { (k, v) -> edit.putString(k, converter.encode(v)) }
        edit.apply()
    }
}

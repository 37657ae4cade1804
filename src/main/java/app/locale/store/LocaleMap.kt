package app.locale.store

import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import storage.KeyValueStore
import storage.StoreFactory

/**
 * Maps each locale to its own string map. Keys are mirrored in the shared locale set, and maps
 * come from the store factory.
 */
class LocaleMap<V>(
    locales: LocaleSet,
    storeFactory: StoreFactory,
) : MutableMap<Locale, MutableMap<String, V>>,
    ReadOnlyProperty<Any?, LocaleMap<V>>,
    KeyValueStore<Locale, MutableMap<String, V>> {

    private val locales: MutableSet<Locale> = locales

    @Suppress("UNCHECKED_CAST")
    private val store = storeFactory as (Locale) -> StringKeyMap<V>

    /**
     * Created on first use. It holds only the maps created by this instance.
     */
    private val lazyValues = lazy<MutableMap<Locale, MutableMap<String, V>>>(::mutableMapOf)

    fun localeMaps(): MutableMap<Locale, MutableMap<String, V>> = lazyValues.value

    // Creates the per-locale map on first access.
    override fun read(key: Locale): MutableMap<String, V>? {
        // Because get, put and remove all go through here, each of them registers a missing locale
        // first.
        if (localeMaps()[key] == null) {
            locales.add(key)
            localeMaps()[key] = store(key)
        }
        return localeMaps()[key]
    }

    override fun removeKey(key: Locale) {
        locales.remove(key)
        localeMaps().remove(key)?.clear()
    }

    override fun get(key: Locale): MutableMap<String, V>? = read(key)

    /**
     * Counts the locale set; readAll creates a map for every locale in it.
     */
    override val size: Int get() = locales.size

    override val keys: MutableSet<Locale> get() = readAll().toMutableMap().keys

    override val values: MutableCollection<MutableMap<String, V>> get() = readAll().toMutableMap().values

    override val entries: MutableSet<MutableMap.MutableEntry<Locale, MutableMap<String, V>>>
        get() = readAll().toMutableMap().entries

    override fun isEmpty(): Boolean = readAll().isEmpty()

    /**
     * Returns a copy of the map held before the call. The given value itself is not kept; its
     * entries are written into the locale's map, see putLocale.
     */
    override fun put(key: Locale, value: MutableMap<String, V>): MutableMap<String, V>? {
        val o = read(key)?.toMutableMap()
        putKeyValue(key, value)
        return o
    }

    override fun remove(key: Locale): MutableMap<String, V>? {
        val o = read(key)?.toMutableMap()
        removeKey(key)
        return o
    }

    override fun putAll(from: Map<out Locale, MutableMap<String, V>>) {
        putAllEntries(from)
    }

    override fun putAllEntries(from: Map<out Locale, MutableMap<String, V>>) {
        locales.addAll(from.keys)
        from.forEach { (locale, map) -> putLocale(locale, map) }
    }

    override fun containsValue(value: MutableMap<String, V>) = readAll().containsValue(value)

    override fun containsKey(key: Locale) = readAll().containsKey(key)

    override fun clear() {
        clearAll()
    }

    override fun clearAll() {
        locales.clear()
        // Each map is cleared before it is dropped, which also empties its backing store.
        localeMaps().values.forEach(MutableMap<String, V>::clear)
        localeMaps().clear()
    }

    override fun readAll(): Map<out Locale, MutableMap<String, V>> {
        locales.toList().forEach { read(it) }
        return localeMaps()
    }

    override fun putKeyValue(key: Locale, value: MutableMap<String, V>) {
        putLocale(key, value)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): LocaleMap<V> = this

    // Registers the locale if needed; its map comes from the store factory, and the given entries
    // are written into it.
    fun putLocale(key: Locale, value: Map<String, V>) {
        if (!localeMaps().containsKey(key)) {
            locales.add(key)
            localeMaps()[key] = store(key)
        }
        localeMaps().getValue(key).putAll(value)
    }
}

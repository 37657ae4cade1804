/*
 * Wraps a KeyValueStore as a Kotlin MutableMap and property delegate, forwarding reads and writes
 * unchanged. Collection views, size, emptiness and containment all rebuild from readAll on each
 * access, and keys, values and entries come from a copy, so changing them does not touch the
 * store.
 */
package app.locale.store

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import storage.KeyValueStore

class StringKeyMap<T>(
    private val keyValueStore: KeyValueStore<String, T>
) : MutableMap<String, T>,
    ReadOnlyProperty<Any?, StringKeyMap<T>>,
    KeyValueStore<String, T> {

    override val keys: MutableSet<String> get() = readAll().toMutableMap().keys

    override val values: MutableCollection<T> get() = readAll().toMutableMap().values

    override fun isEmpty() = readAll().isEmpty()

    override fun read(key: String): T? = keyValueStore.read(key)

    override fun get(key: String): T? = read(key)

    override val size: Int get() = readAll().size

    override fun readAll(): Map<out String, T> = keyValueStore.readAll()

    override fun putKeyValue(key: String, value: T) {
        keyValueStore.putKeyValue(key, value)
    }

    override fun putAllEntries(from: Map<out String, T>) {
        keyValueStore.putAllEntries(from)
    }

    override fun removeKey(key: String) {
        keyValueStore.removeKey(key)
    }

    override fun clearAll() {
        keyValueStore.clearAll()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, T>>
        get() = readAll().toMutableMap().entries

    override fun containsKey(key: String) = readAll().containsKey(key)

    override fun clear() {
        clearAll()
    }

    override fun containsValue(value: T) = readAll().containsValue(value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): StringKeyMap<T> = this

    /**
     * Returns the value held before the write, read first so it is not the new one; null when the
     * key was absent.
     */
    override fun put(key: String, value: T): T? = read(key).also { putKeyValue(key, value) }
    override fun putAll(from: Map<out String, T>) {
        putAllEntries(from)
    }

    /**
     * Same order as put: the old value is read, then the key is removed.
     */
    override fun remove(key: String): T? = read(key).also { removeKey(key) }
}

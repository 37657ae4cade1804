package storage

/**
 * A store of values by key, such as the app's shared preferences.
 */
interface KeyValueStore<K, V> {
    /** The value stored under key, or null when there is none. */
    fun read(key: K): V?

    fun readAll(): Map<out K, V>

    fun putKeyValue(key: K, value: V)

    fun putAllEntries(from: Map<out K, V>)

    fun removeKey(key: K)

    fun clearAll()
}

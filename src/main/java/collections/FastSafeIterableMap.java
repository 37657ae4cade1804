package collections;

import java.util.HashMap;

/**
 * Adds a HashMap index from key to linked entry on top of SafeIterableMap, so finding a key no
 * longer walks the list while iteration still follows insertion order. put and remove keep the
 * index and the list in step.
 */
public final class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, SafeIterableMap.Entry<K, V>> map = new HashMap<>();

    @Override
    public final SafeIterableMap.Entry<K, V> findEntry(K k) {
        return map.get(k);
    }

    @Override
    public final V put(K k, V v) {
        // An existing key keeps its first value: that value is returned and neither the list nor
        // the index changes.
        SafeIterableMap.Entry<K, V> existing = findEntry(k);
        if (existing != null) {
            return existing.value;
        }
        HashMap<K, SafeIterableMap.Entry<K, V>> hashMap = map;
        SafeIterableMap.Entry newEntry = new SafeIterableMap.Entry(k, v);
        size++;
        SafeIterableMap.Entry<K, V> last = tail;
        if (last == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            last.next = newEntry;
            newEntry.previous = last;
            tail = newEntry;
        }
        hashMap.put(k, newEntry);
        return null;
    }

    @Override
    public final V remove(K k) {
        // super.remove must run first, because it finds the entry through the overridden
        // findEntry, which reads the index; dropping the key earlier would make it return null and
        // leave the entry linked.
        V removed = super.remove(k);
        map.remove(k);
        return removed;
    }
}

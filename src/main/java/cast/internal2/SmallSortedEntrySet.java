/*
 * Entry-set view backed by a SmallSortedMap. Size, clear, membership, removal and insertion all go
 * through the map, so changes through either side show in the other. Iteration uses
 * SmallSortedMapIterator over the same map.
 */
package cast.internal2;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class SmallSortedEntrySet extends AbstractSet<Map.Entry<Comparable, Object>> {
    public final SmallSortedMap map;

    public SmallSortedEntrySet(SmallSortedMap smallSortedMap) {
        this.map = smallSortedMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final boolean contains(Object obj) {
        // The cast means a non-entry argument throws ClassCastException instead of returning
        // false.
        Map.Entry entry = (Map.Entry) obj;
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // Matches only when the map holds an equal value for the key. Because get returns null for
        // an absent key, an entry (k, null) also matches when k is absent.
        return obj2 == value || (obj2 != null && obj2.equals(value));
    }

    @Override // java.util.Set, java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // The value is compared too, so removing (k, v) leaves k in place when it maps to another
        // value.
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override // java.util.Set, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator<Map.Entry<Comparable, Object>> iterator() {
        return new SmallSortedMapIterator(this.map);
    }

    @Override // java.util.Set, java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean add(Map.Entry<Comparable, Object> entry) {
        // An identical entry is not re-added. A different value for an existing key overwrites it
        // through putEntry and returns true.
        if (contains(entry)) {
            return false;
        }
        this.map.putEntry(entry.getKey(), entry.getValue());
        return true;
    }
}

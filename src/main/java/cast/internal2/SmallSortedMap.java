/*
 * Sorted map that keeps up to maxSize entries in an array-backed list ordered by key and stores
 * the rest in a TreeMap overflow. Every list key sorts before every overflow key. When the list is
 * full, putEntry pushes the list's last entry into overflow, and removeArrayEntryAt pulls
 * overflow's first entry back. Lookups binary-search the list, then fall back to overflow. The
 * list and maps start as shared empty collections, replaced on first write. makeImmutable sets a
 * flag that checkMutable enforces in each mutator.
 */
package cast.internal2;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap extends AbstractMap {
    public static final int DEFAULT_SIZE = 0;
    /**
     * Created on first entrySet() call; volatile so the reference is seen across threads.
     */
    public volatile SmallSortedEntrySet entrySet;
    /**
     * Capacity of the sorted list; keys beyond it live in overflow.
     */
    public final int maxSize;
    public boolean isImmutable;
    public List<SmallSortedMapEntry> list;
    public Map<Comparable, Object> overflow;
    /**
     * Descending view of the overflow TreeMap once one exists; until then an empty map.
     */
    public Map<Comparable, Object> descendingOverflow;

    public SmallSortedMap(int i) {
        this.maxSize = i;
        // Shared empty collections until the first write, so an empty map allocates no storage.
        this.list = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }

    public void makeImmutable() {
        if (!this.isImmutable) {
            // Empty maps become the shared empty map and non-empty ones get read-only wrappers.
            // The list stays as is, and mutators are blocked by checkMutable instead.
            this.overflow = this.overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflow);
            this.descendingOverflow = this.descendingOverflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflow);
            this.isImmutable = true;
        }
    }

    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            // Key already in the list: its value is replaced in place and the old one returned.
            return this.list.get(indexOfKey).setValue(obj);
        }
        checkMutable();
        if (this.list.isEmpty() && !(this.list instanceof ArrayList)) {
            // On the first insert, the shared empty list is replaced by an ArrayList sized to
            // maxSize.
            this.list = new ArrayList(this.maxSize);
        }
        // Converts -(insertion point + 1) back to the insertion point; for example, an indexOfKey
        // of -3 gives i = 2.
        int i = -(indexOfKey + 1);
        // A key sorting after all maxSize slots goes to overflow, where put also replaces an
        // existing entry and returns its old value. For example, with maxSize 2 and list [a, c],
        // key d gives i = 2 and lands in overflow.
        if (i >= this.maxSize) {
            return getOverflowMap().put(comparable, obj);
        }
        // A full list evicts its largest entry into overflow to make room. For example, with
        // maxSize 2 and list [a, c], putting b gives list [a, b] and overflow {c}.
        if (this.list.size() == this.maxSize) {
            SmallSortedMapEntry remove = this.list.remove(this.maxSize - 1);
            getOverflowMap().put(remove.key, remove.value);
        }
        this.list.add(i, new SmallSortedMapEntry(this, comparable, obj));
        return null;
    }

    // Returns the index of the key in the sorted list, or -(insertion point + 1) if absent.
    public final int indexOfKey(Comparable comparable) {
        int i2 = 0;
        int size = this.list.size() - 1;
        if (size >= 0) {
            // The last element is checked first, so a key past every list key skips the search.
            // For example, list [1, 4, 7] and key 9 return -4, giving insertion point 3.
            int compareTo = comparable.compareTo(this.list.get(size).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        while (i2 <= size) {
            // Standard binary search. For example, list [1, 4, 7] and key 5 probe 4, then 7, end
            // with i2 = 2 and return -3.
            int i3 = (i2 + size) / 2;
            int compareTo2 = comparable.compareTo(this.list.get(i3).key);
            if (compareTo2 < 0) {
                size = i3 - 1;
            } else if (compareTo2 > 0) {
                i2 = i3 + 1;
            } else {
                return i3;
            }
        }
        return -(i2 + 1);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        if (!this.overflow.isEmpty()) {
            // Once overflow is a TreeMap, descendingOverflow is its view, so clearing overflow
            // empties both.
            this.overflow.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // Overflow is consulted only when the binary search misses.
        return indexOfKey(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Object removeArrayEntryAt(int i) {
        checkMutable();
        Object value = this.list.remove(i).value;
        if (!this.overflow.isEmpty()) {
            // The freed slot is refilled with overflow's smallest key, appended at the list's end,
            // which keeps every list key below every overflow key.
            Iterator<Map.Entry<Comparable, Object>> it = getOverflowMap().entrySet().iterator();
            Map.Entry<Comparable, Object> next = it.next();
            this.list.add(new SmallSortedMapEntry(this, next.getKey(), next.getValue()));
            it.remove();
        }
        return value;
    }

    public final SortedMap<Comparable, Object> getOverflowMap() {
        checkMutable();
        // The shared empty map is replaced by a TreeMap and its descending view; an empty TreeMap
        // is kept as it is. The checkMutable call means even this accessor throws once the map is
        // immutable.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap();
            this.descendingOverflow = ((TreeMap) this.overflow).descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set<Map.Entry<Comparable, Object>> entrySet() {
        // Concurrent first calls may each create a view; both wrap the same map.
        if (this.entrySet == null) {
            this.entrySet = new SmallSortedEntrySet(this);
        }
        return this.entrySet;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            // Other map types fall back to AbstractMap's entry-by-entry comparison.
            return super.equals(obj);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        int size2 = this.list.size();
        // With equal totals and equal list lengths, list entries are compared pairwise in order.
        // Overflow is compared only when this map has any, since size2 == size means both
        // overflows are empty.
        if (size2 == smallSortedMap.list.size()) {
            for (int i = 0; i < size2; i++) {
                if (!this.list.get(i).equals(smallSortedMap.list.get(i))) {
                    return false;
                }
            }
            return size2 == size ? true : this.overflow.equals(smallSortedMap.overflow);
        }
        // The split between list and overflow differs, as with different maxSize values, so the
        // maps are compared as entry sets.
        if (!entrySet().equals(smallSortedMap.entrySet())) {
            return false;
        }
        return true;
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        // A list miss is looked up in overflow, which returns null for an absent key.
        return indexOfKey >= 0 ? this.list.get(indexOfKey).value : this.overflow.get(comparable);
    }

    @Override // java.lang.Object, java.util.AbstractMap
    public final int hashCode() {
        int i = 0;
        int size = this.list.size();
        for (int i2 = 0; i2 < size; i2++) {
            i += this.list.get(i2).hashCode();
        }
        // List entry hashes are summed, and overflow adds its own hash only when it has entries.
        return this.overflow.size() > 0 ? i + this.overflow.hashCode() : i;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        // The key is cast, so a non-Comparable key fails with ClassCastException.
        return putEntry((Comparable) obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return removeArrayEntryAt(indexOfKey);
        }
        // With no overflow entries, a list miss means the key is absent.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        // Total is list entries plus overflow entries.
        return this.list.size() + this.overflow.size();
    }
}

/*
 * Mutable key-value entry owned by a SmallSortedMap and ordered by its key. Equality and hashing
 * follow the Map.Entry contract, so it compares equal to any entry with the same key and value.
 * setValue runs the owning map's mutability check before writing.
 */
package cast.internal2;

import java.util.Map;

public final class SmallSortedMapEntry implements Map.Entry, Comparable {
    public final SmallSortedMap container;
    public final Comparable key;
    public Object value;

    @Override
    public final int compareTo(Object obj) {
        // Entries are ordered by key alone; comparing against a non-entry throws
        // ClassCastException, and a null key throws NullPointerException.
        return this.key.compareTo(((SmallSortedMapEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                return equals(this.key, entry.getKey()) && equals(this.value, entry.getValue());
            }
            return false;
        }
        return true;
    }

    @Override
    public final Comparable getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        Object obj = this.value;
        // Combines the key hash and the value hash with XOR, using 0 for null, as Map.Entry
        // requires for interoperable hashing.
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        SmallSortedMap smallSortedMap = this.container;
        smallSortedMap.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // Capacity is preset to the exact output length; for example, key 3 and value x give 3=x,
        // three characters.
        StringBuilder sb = new StringBuilder(valueOf.length() + 1 + valueOf2.length());
        sb.append(valueOf);
        sb.append("=");
        sb.append(valueOf2);
        return sb.toString();
    }

    // Null-safe equality of two objects
    private static final boolean equals(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public SmallSortedMapEntry(SmallSortedMap smallSortedMap, Comparable k, Object obj) {
        this.container = smallSortedMap;
        this.key = k;
        this.value = obj;
    }
}

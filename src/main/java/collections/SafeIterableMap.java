package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps key-value entries in a doubly linked list in insertion order and lets the list change
 * while it is being iterated. Each iterator() call registers the new iterator in a weak map, and
 * remove tells every registered iterator about the entry before unlinking it, so iterators can
 * step past it. head, tail and size describe the list and are updated together by put and remove.
 * Lookups walk from head, comparing keys with equals.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Weak keys let iterators that are no longer referenced drop out without explicit
     * unregistering; the Boolean values are not read here.
     */
    public WeakHashMap<SupportRemoveCallback<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    /**
     * Linear search from head that returns null when no key matches. The comparison is
     * entry.key.equals(k), so stored keys must be non-null, while a null k simply matches nothing.
     */
    public Entry<K, V> findEntry(K k) {
        Entry entry = head;
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    /**
     * Does not replace: if k is present, its current value is returned unchanged; otherwise a new
     * entry is appended at tail and null is returned.
     */
    public V put(K k, V v) {
        Entry<K, V> existing = findEntry(k);
        if (existing != null) {
            return existing.value;
        }
        Entry newEntry = new Entry(k, v);
        size++;
        Entry<K, V> last = tail;
        // On an empty list, the new entry becomes both head and tail.
        if (last == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            last.next = newEntry;
            newEntry.previous = last;
            tail = newEntry;
        }
        return null;
    }

    public V remove(K k) {
        Entry<K, V> entry = findEntry(k);
        if (entry == null) {
            return null;
        }
        size--;
        // Callbacks run before the links change, so iterators can still follow next and previous
        // from the removed entry to reach its neighbours.
        if (!iterators.isEmpty()) {
            for (SupportRemoveCallback<K, V> callback : iterators.keySet()) {
                callback.onEntryRemoved(entry);
            }
        }
        // Each neighbour is joined to the other, or head or tail moves when the entry sat at an
        // end; removing the only entry leaves both null.
        Entry<K, V> previous = entry.previous;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            head = entry.next;
        }
        Entry<K, V> next = entry.next;
        if (next != null) {
            next.previous = previous;
        } else {
            tail = previous;
        }
        // With its links cleared, an iterator still holding the removed entry cannot walk back
        // into the list through it.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    /**
     * Two maps are equal when they have the same size and their entries match pairwise in
     * iteration order, so the same pairs inserted in a different order compare unequal.
     */
    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap other = (SafeIterableMap) o;
        if (size != other.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> thisIterator = iterator();
        Iterator otherIterator = other.iterator();
        while (true) {
            IteratorBase thisIteratorBase = (IteratorBase) thisIterator;
            if (!thisIteratorBase.hasNext()) {
                // Reached when this side is exhausted; equality needs the other side to be
                // exhausted as well.
                return (thisIteratorBase.hasNext() || ((IteratorBase) otherIterator).hasNext()) ? false : equal;
            }
            IteratorBase otherIteratorBase = (IteratorBase) otherIterator;
            if (!otherIteratorBase.hasNext()) {
                return false;
            }
            Map.Entry thisEntry = (Map.Entry) thisIteratorBase.next();
            Object otherEntry = otherIteratorBase.next();
            // Entries are compared with Entry.equals, which checks both key and value with equals.
            if ((thisEntry == null && otherEntry != null) || (thisEntry != null && !thisEntry.equals(otherEntry))) {
                return false;
            }
        }
    }

    /**
     * Sums the entry hashes, so the result ignores order even though equals does not; maps that
     * are equal still always share a hash.
     */
    @Override
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        int hash = 0;
        while (true) {
            IteratorBase iteratorBase = (IteratorBase) it;
            if (!iteratorBase.hasNext()) {
                return hash;
            }
            hash += ((Map.Entry) iteratorBase.next()).hashCode();
        }
    }

    /**
     * Each call registers a new ascending iterator over head to tail as they are now; equals,
     * hashCode and toString each register one too.
     */
    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        IteratorBase ascendingIterator = new AscendingIterator(head, tail);
        iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    /**
     * Produces text such as [a=1, b=2]; the separator is added only when another entry follows.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (true) {
            IteratorBase iteratorBase = (IteratorBase) it;
            if (iteratorBase.hasNext()) {
                sb.append(((Map.Entry) iteratorBase.next()).toString());
                if (iteratorBase.hasNext()) {
                    sb.append(", ");
                }
            } else {
                sb.append("]");
                return sb.toString();
            }
        }
    }

    /**
     * Walks from head to tail: forward follows next, and nextNode steps back along previous, which
     * onEntryRemoved uses to pull the end bound back when the end entry is removed.
     */
    public static final class AscendingIterator<K, V> extends IteratorBase<K, V> {
        @Override
        public final Entry<K, V> nextNode(Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        public AscendingIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            super(entry, entry2);
        }
    }

    /**
     * Mirrors the ascending walker: forward follows previous and nextNode follows next, so it
     * advances toward head until it reaches its end bound.
     */
    public static final class DescendingIterator<K, V> extends IteratorBase<K, V> {
        @Override
        public final Entry<K, V> nextNode(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.previous;
        }

        public DescendingIterator(Entry<K, V> entry, Entry<K, V> entry2) {
            super(entry, entry2);
        }
    }

    /**
     * Key and value are fixed, and only the links change; setValue always throws. equals and
     * hashCode call methods on key and value, so both must be non-null.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> previous;
        public final V value;

        public Entry(K key2, V value2) {
            key = key2;
            value = value2;
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public final int hashCode() {
            // XOR of the key and value hashes, as the Map.Entry contract specifies.
            return key.hashCode() ^ value.hashCode();
        }
    }

    public interface SupportRemoveCallback<K, V> {
        void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Iterates from current up to and including end, with subclasses choosing the direction
     * through forward and nextNode. As a SupportRemoveCallback, it adjusts both bounds when the
     * map removes an entry.
     */
    public abstract static class IteratorBase<K, V> implements Iterator, SupportRemoveCallback<K, V> {
        public Entry<K, V> current;
        public Entry<K, V> end;

        public IteratorBase(Entry<K, V> current2, Entry<K, V> entry) {
            end = entry;
            current = current2;
        }

        /**
         * Example over A, B, C with current B and end C: removing C moves end back to B through
         * nextNode, and removing B instead advances current to C through forward. When current and
         * end are the same removed entry, both become null and iteration ends.
         */
        @Override
        public final void onEntryRemoved(Entry<K, V> entry) {
            Entry entry2 = end;
            Entry entry3 = null;
            if (entry2 == entry && entry == current) {
                current = null;
                end = null;
            }
            if (end == entry) {
                end = nextNode(entry2);
            }
            if (current == entry) {
                // If the removed entry was the end bound, or no end is left, current becomes null
                // instead of moving on.
                if (current != end && end != null) {
                    entry3 = forward(current);
                }
                current = entry3;
            }
        }

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        public abstract Entry<K, V> nextNode(Entry<K, V> entry);

        @Override
        public final boolean hasNext() {
            return current != null;
        }

        @Override
        public final Object next() {
            Entry<K, V> entry = current;
            Entry<K, V> entry2 = null;
            // Moves on only while current is not end, so the call that returns end leaves current
            // null and hasNext false.
            if (entry != end && end != null) {
                entry2 = forward(entry);
            }
            current = entry2;
            return entry;
        }
    }

    /**
     * Always re-reads next from the entry it last returned, so entries appended after iteration
     * began are still visited. It starts before head, and when its current entry is removed it
     * steps back to the previous one, or to the start state when there is none.
     */
    public final class IteratorWithAdditions implements Iterator, SupportRemoveCallback<K, V> {
        public Entry<K, V> current;
        public boolean justStarted = true;

        @Override
        public final boolean hasNext() {
            if (!justStarted) {
                return current != null && current.next != null;
            }
            // Before the first next(), there is something to visit exactly when head is non-null.
            return true ^ (head == null);
        }

        @Override
        public final Object next() {
            if (justStarted) {
                justStarted = false;
                current = head;
            } else {
                current = (current == null ? null : current.next);
            }
            return current;
        }

        @Override
        public final void onEntryRemoved(Entry<K, V> entry) {
            if (entry == current) {
                // Stepping back makes the next next() call land on the removed entry's successor;
                // with no previous entry, justStarted makes next() restart at head, which by then
                // is the successor.
                justStarted = (current = current.previous) == null;
            }
        }
    }
}

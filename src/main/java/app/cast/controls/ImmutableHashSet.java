/*
 * Immutable set that keeps its members in an elements array and also in an open-addressing hash
 * table searched by linear probing. Membership tests use only the table; size, copying, iteration
 * and the list view use the first count slots of elements. EMPTY, with zero-length arrays, serves
 * as the shared empty set.
 */
package app.cast.controls;

import app.common.HostActivity;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSet {

    public final transient Object[] elements;
    public final transient int offset;
    public final transient int count;
    public final transient Object[] hashTable;
    public final transient int hashMask;

    public ImmutableHashSet(Object[] elements, int offset, Object[] hashTable, int hashMask, int count) {
        this.elements = elements;
        this.offset = offset;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.count = count;
    }

    public static final Object[] EMPTY_ARRAY = {};
    public static final ImmutableHashSet EMPTY = new ImmutableHashSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    @Override 
    public int copyIntoArray(Object[] dst) {
        // Copies the first count elements from index zero, so dst must have room for count
        // entries, and returns how many were written.
        System.arraycopy(elements, 0, dst, 0, count);
        return count;
    }

    @Override 
    public boolean contains(Object target) {
        Object[] table = hashTable;
        // A null target is never a member, and a zero-length table, as in EMPTY, answers false
        // without probing.
        if (target == null || table.length == 0) return false;
        // Probing moves one slot at a time and wraps through the mask; with hashMask 7 and a
        // spread hash of 13 it checks slots 5, 6, 7, 0 and so on. It ends at the first null slot
        // or equal element, so the table must hold at least one null.
        for (int i = HostActivity.spread(target.hashCode()); ; i++) {
            Object candidate = table[i & hashMask];
            if (candidate == null) return false;
            if (candidate.equals(target)) return true;
        }
    }

    @Override 
    public int size() {
        return count;
    }

    @Override 
    public int hashCode() {
        return offset;
    }

    @Override 
    public int internalLength() {
        return count;
    }

    @Override 
    public int internalOffset() {
        return 0;
    }

    @Override 
    public Object[] internalArray() {
        return elements;
    }

    @Override 
    public Iterator iterator() {
        // Both iterators come from a list view, starting at position zero.
        return asList().listIterator(0);
    }

    @Override 
    public UnmodifiableListIterator listIterator() {
        return asList().listIterator(0);
    }

    @Override 
    public ImmutableList createAsList() {
        // The list view covers the first count elements of elements.
        return ImmutableList.construct(count, (Object[])elements);
    }
}

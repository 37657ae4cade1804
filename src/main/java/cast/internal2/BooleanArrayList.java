/*
 * Keeps a growable list of primitive booleans in an array whose first size slots are live, boxing
 * to Boolean only at the List interface. Each mutator calls ensureMutable first, and add, addAll,
 * remove and removeRange also bump modCount. When the array is full, its new capacity comes from
 * d0_2.g. Index checks go through ensureIndexInRange and makeOutOfBoundsMessage. equals and addAll
 * take a direct array path when the other side is also a BooleanArrayList.
 */
package cast.internal2;

import com.google.ads.interactivemedia.v3.internal.d0_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtobufList implements RandomAccess, MutableProtobufList {

    /**
     * Backing store; only indices below size are live, and slots past it are spare capacity.
     */
    public boolean[] values;

    /**
     * Count of live elements, which the mutators keep at most values.length.
     */
    public int size;

    @Override
    public final void add(int index, Object element) {
        // The cast runs before ensureMutable, so a null element throws NullPointerException and a
        // non-Boolean one throws ClassCastException, even on an immutable list.
        final boolean booleanValue = ((Boolean) element).booleanValue();
        ensureMutable();
        // index may equal size, which appends; a negative index or one past size falls through to
        // the exception below.
        if (index >= 0) {
            final int currentSize = this.size;
            if (index <= currentSize) {
                final boolean[] array = this.values;
                // With spare room, the tail shifts right by one in place; e.g. size 3 and index 1
                // move slots 1..2 to 2..3.
                if (currentSize < array.length) {
                    System.arraycopy(array, index, array, index + 1, currentSize - index);
                }
                else {
                    // Full array: allocate a larger one sized by d0_2.g, then copy the head before
                    // index and the tail one slot further on, leaving index free.
                    boolean[] grown = new boolean[d0_2.g(currentSize, 3, 2, 1)];
                    System.arraycopy(array, 0, grown, 0, index);
                    System.arraycopy(this.values, index, grown, index + 1, this.size - index);
                    this.values = grown;
                }
                this.values[index] = booleanValue;
                this.size += 1;
                this.modCount += 1;
                return;
            }
        }

        throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
    }

    @Override
    public final boolean addAll(Collection collection) {
        this.ensureMutable();
        Objects.requireNonNull(collection);
        // Collections other than BooleanArrayList are handed to the base class's addAll.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList other = (BooleanArrayList) collection;
        int otherSize = other.size;
        // Adding an empty list changes nothing and reports false without touching modCount.
        if (otherSize == 0) {
            return false;
        }

        int newSize = this.size;
        // Guards against int overflow of size + otherSize; e.g. size 2147483600 plus 100 would
        // wrap negative, so it throws instead.
        if (2147483647 - newSize < otherSize) {
            throw new OutOfMemoryError();
        }

        newSize += otherSize;
        boolean[] array = this.values;
        // Grows to exactly the new size, leaving no slack.
        if (newSize > array.length) {
            this.values = Arrays.copyOf(array, newSize);
        }

        // Copies the other list's live slots after this list's current end, before size is
        // updated.
        System.arraycopy(other.values, 0, this.values, this.size, other.size);
        this.size = newSize;
        this.modCount += 1;
        return true;
    }

    @Override
    public final boolean contains(Object element) {
        int index = this.indexOf(element);
        // Membership is a linear scan through indexOf.
        return index != -1 ? true : false;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof BooleanArrayList)) {
            // Comparison with any other kind of list is left to the base class.
            return super.equals(other);
        }

        BooleanArrayList otherList = (BooleanArrayList) other;
        if(this.size != otherList.size) {
            return false;
        }

        boolean[] otherValues = otherList.values;
        int index;
        // Only live slots are compared, so spare capacity never affects equality.
        for(index = 0; index < this.size; ++index) {
            if(this.values[index] != otherValues[index]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int capacity) {
        // The copy keeps the same size and is padded with false up to capacity. A capacity below
        // size would drop live elements, so it is rejected.
        if(capacity >= this.size) {
            boolean[] copy = Arrays.copyOf(this.values, capacity);
            return new BooleanArrayList(copy, this.size);
        }

        throw new IllegalArgumentException();
    }

    public final void addBoolean(boolean value) {
        this.ensureMutable();
        int currentSize = this.size;
        boolean[] array = this.values;
        // Grows only when every slot is in use.
        if (currentSize == array.length) {
            array = new boolean[d0_2.g(currentSize, 3, 2, 1)];
            System.arraycopy(this.values, 0, array, 0, currentSize);
            this.values = array;
        }

        // Post-increment writes at the old size, then advances size.
        this.values[this.size++] = value;
    }

    public final void ensureIndexInRange(int index) {
        // Valid range is 0 to size-1; size itself is rejected here, though add(int, Object)
        // accepts it as an append position.
        if(index >= 0 && index < this.size) {
            return;
        }

        throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
    }

    public final String makeOutOfBoundsMessage(int index) {
        int currentSize = this.size;
        // e.g. index 5 with size 3 gives "Index:5, Size:3"; 35 is only the builder's starting
        // capacity.
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(currentSize).toString();
    }

    @Override
    public final boolean add(Object element) {
        // Unboxing makes a null element throw NullPointerException.
        this.addBoolean((Boolean) element);
        return true;
    }

    @Override
    public final Object get(int index) {
        this.ensureIndexInRange(index);
        // Boolean.valueOf returns the shared TRUE/FALSE instances rather than new objects.
        return Boolean.valueOf(this.values[index]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        int index;
        for(index = 0; index < this.size; ++index) {
            // Uses Boolean.hashCode's 1231/1237 values in the 31-based list hash, so a list
            // holding just true hashes to 1*31 + 1231 = 1262.
            result = result * 31 + (this.values[index] ? 1231 : 1237);
        }

        return result;
    }

    @Override
    public final int indexOf(Object element) {
        // A non-Boolean element, null included, can never match, so the result is -1.
        if (!(element instanceof Boolean)) {
            return -1;
        }

        boolean target = ((Boolean) element).booleanValue();
        int currentSize = this.size;
        int index = 0;
        // Scans from the front and returns the first match.
        while (index < currentSize) {
            if (this.values[index] == target) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    @Override
    public final Object remove(int index) {
        this.ensureMutable();
        this.ensureIndexInRange(index);
        boolean[] array = this.values;
        boolean removed = array[index];
        // Removing the last element needs no shift; otherwise the tail moves left by one and the
        // old end slot keeps its stale value.
        if (index < this.size - 1) {
            System.arraycopy(array, index + 1, array, index, this.size - index - 1);
        }
        --this.size;
        ++this.modCount;
        return Boolean.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        this.ensureMutable();
        // Rejects reversed bounds; equal bounds remove nothing yet still count as a modification.
        if(toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        boolean[] array = this.values;
        // Shifts the tail starting at toIndex down onto fromIndex; e.g. size 5 and range [1,3)
        // move slots 3..4 to 1..2, and size becomes 3.
        System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        ++this.modCount;
    }

    @Override
    public final Object set(int index, Object element) {
        // Unboxed before the mutability check, as in add(int, Object).
        boolean newValue = ((Boolean) element).booleanValue();
        this.ensureMutable();
        this.ensureIndexInRange(index);
        boolean[] array = this.values;
        boolean previous = array[index];
        array[index] = newValue;
        // Returns the replaced value; size and modCount stay unchanged.
        return Boolean.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }

    public BooleanArrayList() {
        // Starts with room for 10 elements.
        this(new boolean[10], 0);
    }

    public BooleanArrayList(boolean[] values, int size) {
        super();
        // Adopts the given array without copying it; size must not exceed values.length.
        this.values = values;
        this.size = size;
    }

    static {
        new BooleanArrayList(new boolean[0], 0).isMutable = false;
    }
}

/*
 * Growable list of primitive floats, kept as an array plus a size count so values are boxed only
 * when a List method returns them. Elements live in array[0..size), and slots past size are spare
 * capacity. Each mutating method runs the inherited mutability check before touching state, and
 * addFloat is the unboxed path beside the boxed add(Object). Equality and hashing use float bit
 * patterns, while indexOf and contains use ==.
 */
package cast.internal2;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractProtobufList implements RandomAccess, ProtoList {
    /**
     * Backing storage; only the first size entries are live.
     */
    public float[] array;
    public int size;

    static {
        new FloatArrayList(new float[0], 0).mutable = false;
    }

    /**
     * Starts empty with room for 10 floats before the first reallocation.
     */
    public FloatArrayList() {
        this(new float[10], 0);
    }

    public FloatArrayList(float[] fArr, int i) {
        this.array = fArr;
        this.size = i;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int i) {
        // The copy keeps all live elements, so a requested capacity below size is rejected; for
        // example, size 4 with capacity 8 yields a list of 4 floats with room for 8.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.array, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean add(Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        int i = this.size;
        float[] fArr = this.array;
        // When the array is full, a new array sized by the d0_2.g call receives the existing
        // elements before the append.
        if (i == fArr.length) {
            float[] fArr2 = new float[com.google.ads.interactivemedia.v3.internal.d0_2.g(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.array = fArr2;
        }
        float[] fArr3 = this.array;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = floatValue;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FloatArrayList) {
                FloatArrayList floatArrayList = (FloatArrayList) obj;
                if (this.size != floatArrayList.size) {
                    return false;
                }
                float[] fArr = floatArrayList.array;
                for (int i = 0; i < this.size; i++) {
                    if (Float.floatToIntBits(this.array[i]) != Float.floatToIntBits(fArr[i])) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(obj);
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Float.valueOf(this.array[i]);
    }

    @Override
    public final void add(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        int i2;
        // Insertion at index size is allowed and appends; a negative index or one beyond size
        // throws with a message such as Index:5, Size:3.
        if (i < 0 || i > (i2 = this.size)) {
            throw new IndexOutOfBoundsException(makeIndexMessage(i));
        }
        float[] fArr = this.array;
        // With spare room, the tail shifts one slot right in place; otherwise the elements before
        // and after i are copied into a new array around a gap at i.
        if (i2 < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {
            float[] fArr2 = new float[com.google.ads.interactivemedia.v3.internal.d0_2.g(i2, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.array, i, fArr2, i + 1, this.size - i);
            this.array = fArr2;
        }
        this.array[i] = floatValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        float[] fArr = this.array;
        float f = fArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; otherwise later elements move left one slot,
        // leaving a stale value past the new size.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, i2 - i - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replaces the value in place and returns the old one; size and modCount are unchanged.
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        ensureIndexInRange(i);
        float[] fArr = this.array;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        collection.getClass();
        // Other collections go through the inherited element-by-element path; another
        // FloatArrayList is bulk-copied.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Guards against int overflow of the combined size: size Integer.MAX_VALUE - 1 plus 2 more
        // elements throws OutOfMemoryError. Otherwise the array grows to exactly the combined size
        // when needed.
        if (Integer.MAX_VALUE - i2 >= i) {
            int i3 = i2 + i;
            float[] fArr = this.array;
            if (i3 > fArr.length) {
                this.array = Arrays.copyOf(fArr, i3);
            }
            System.arraycopy(floatArrayList.array, 0, this.array, this.size, floatArrayList.size);
            this.size = i3;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the same 31-multiplier scheme as List.hashCode, and Float.hashCode equals
            // floatToIntBits, so the result matches a List of the same boxed Floats.
            i = (i * 31) + Float.floatToIntBits(this.array[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Using == means NaN is never found and 0.0f matches -0.0f, unlike equals, which
            // compares bit patterns.
            if (this.array[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    public final void addFloat(float f) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.array;
        if (i == fArr.length) {
            float[] fArr2 = new float[com.google.ads.interactivemedia.v3.internal.d0_2.g(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.array = fArr2;
        }
        float[] fArr3 = this.array;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        float[] fArr = this.array;
        // Shifts elements from toIndex down to fromIndex and shrinks size by the removed count;
        // for example, size 5 with range [1,3) leaves 3 elements.
        System.arraycopy(fArr, i2, fArr, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    /**
     * Builds the bounds message shared by add and ensureIndexInRange, for example Index:-1,
     * Size:0.
     */
    public final String makeIndexMessage(int i) {
        int i2 = this.size;
        StringBuilder sb = new StringBuilder(35);
        sb.append("Index:");
        sb.append(i);
        sb.append(", Size:");
        sb.append(i2);
        return sb.toString();
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(makeIndexMessage(i));
        }
    }
}

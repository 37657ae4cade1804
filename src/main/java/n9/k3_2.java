/*
 * Empty immutable collection backed by element array e and hash table f. Instance h uses the
 * shared zero-length array g for both; size, hashCode and the counters d and f report 0, and
 * contains answers false for any argument. Iteration goes through a list cached in the inherited
 * field c.
 */
package n9;

import java.util.Iterator;

public final class k3_2 extends i3_2 {
    public static final Object[] g = new Object[0];
    public static final k3_2 h = new k3_2(k3_2.g, k3_2.g);
    public final transient Object[] e;
    public final transient Object[] f;

    public k3_2(Object[] elements, Object[] table) {
        this.e = elements;
        this.f = table;
    }

    @Override
    public final void a(Object[] target) {
        System.arraycopy(e, 0, target, 0, 0);
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.f;
        if (obj != null) {
            int length = table.length;
        }
        return false;
    }

    @Override
    public final f3_2 i_5() {
        // The first call of either iterator method stores j3_2.f in c; both then return a list
        // iterator from index 0.
        h3_2 list = this.c;
        if (list == null) {
            f3_2 emptyIterator = h3_2.c;
            list = j3_2.f;
            this.c = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        h3_2 list = this.c;
        if (list == null) {
            f3_2 emptyIterator = h3_2.c;
            list = j3_2.f;
            this.c = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int d() {
        return 0;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final Object[] g() {
        return this.e;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final void o() {}

    @Override
    public final int size() {
        return 0;
    }
}

/*
 * Walks a SmallSortedMap's entries: first the sorted list by position, then the overflow map
 * through a lazily created entry-set iterator, with remove allowed once per next.
 */
package cast.internal2;

import java.util.Iterator;
import java.util.Map;

public final class SmallSortedMapIterator implements Iterator {
    public Iterator delegate;
    public final SmallSortedMap map;
    public boolean nextCalled;
    public int pos;

    public final Iterator delegateIterator() {
        if (this.delegate == null) {
            this.delegate = this.map.overflow.entrySet().iterator();
        }
        return this.delegate;
    }

    @Override
    public final Object next() {
        this.nextCalled = true;
        int i = this.pos + 1;
        this.pos = i;
        // pos keeps counting past the list: with 2 list entries, the third next() sets pos to 2
        // and takes the first overflow entry.
        return i < this.map.list.size() ? (Map.Entry) this.map.list.get(this.pos) : (Map.Entry) delegateIterator().next();
    }

    @Override
    public final void remove() {
        if (this.nextCalled) {
            this.nextCalled = false;
            SmallSortedMap smallSortedMap = this.map;
            smallSortedMap.checkMutable();
            int i = this.pos;
            if (i < this.map.list.size()) {
                SmallSortedMap smallSortedMap2 = this.map;
                int i2 = this.pos;
                // pos steps back one because removing from the list shifts later entries left, so
                // the next call returns the entry that moved into this slot.
                this.pos = i2 - 1;
                smallSortedMap2.removeArrayEntryAt(i2);
                return;
            }
            delegateIterator().remove();
            return;
        }
        throw new IllegalStateException("remove() was called before next()");
    }

    public SmallSortedMapIterator(SmallSortedMap smallSortedMap) {
        this.map = smallSortedMap;
        this.pos = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.pos + 1 < this.map.list.size() || (!this.map.overflow.isEmpty() && delegateIterator().hasNext());
    }
}

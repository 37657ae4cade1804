/*
 * List-field handler for l5_2: a calls k on the list at offset, and b merges other's list into
 * message's at the same offset.
 */
package n9;

import java.util.List;

public final class k5_2 extends l5_2 {
    @Override
    public final void a(long offset, Object message) {
        ((z4_2) e7_2.j(offset, message)).k();
    }

    @Override
    public final void b(Object message, long offset, Object other) {
        z4_2 list = (z4_2) e7_2.j(offset, message);
        List otherList = (z4_2) e7_2.j(offset, other);
        int size = list.size();
        int otherSize = otherList.size();
        // Copies only when both lists have items: if m is false, list becomes j(size + otherSize),
        // e.g. capacity 5 for 2 + 3, before addAll. With message's list empty, otherList itself is
        // stored.
        if (size > 0 && otherSize > 0) {
            if (!list.m()) {
                list = list.j(otherSize + size);
            }
            list.addAll(otherList);
        }
        e7_2.q(message, offset, size > 0 ? list : otherList);
    }
}

/*
 * Iterable whose iterator method hands back d_2.N on every call.
 */
package app.cast.controls;

import androidx.window.layout.d_2;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return d_2.N;
    }
}

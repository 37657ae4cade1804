package app.selrario;

import java.util.Iterator;

/**
 * Walks the keys of a value's entries, each key given as a StringValue.
 */
public final class KeyIterator implements Iterator<Value<?>> {
    public final Iterator<String> keys;

    public KeyIterator(Iterator<String> keys) {
        this.keys = keys;
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final Value<?> next() {
        return new StringValue(this.keys.next());
    }
}

/*
 * Base of the script engine's values: each holds a typed payload through getValue and an optional
 * map of named entries, created on the first put. Native-method access, entry lookups and key
 * walks have defaults here that throw or give empty results unless a subclass adds more.
 */
package app.selrario;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import util.EmptyIterator;

public abstract class Value<T> {
    public Map<String, Value<?>> entries;

    public Function getFunction(final String s) {
        // Every call throws, so a value type that offers native methods must override this.
        final StringBuilder append = new StringBuilder(56 + String.valueOf(s).length()).append("Attempting to access Native Method ").append(s);
        append.append(" on unsupported type.");
        throw new IllegalStateException(append.toString());
    }

    public abstract T getValue();

    public Iterator<Value<?>> iterator2() {
        return (Iterator<Value<?>>) (Iterator<?>) EmptyIterator.INSTANCE;
    }

    public boolean containsKey(final String s) {
        return false;
    }

    public Value<?> get(final String s) {
        if (this.entries != null) {
            return this.entries.get(s);
        }

        // UNDEFINED comes back only while nothing has been put; once the map exists, a missing
        // name gives the map's null.
        return SpecialValue.UNDEFINED;
    }

    public final Iterator<Value<?>> keyIterator() {
        if (this.entries == null) {
            return (Iterator<Value<?>>) (Iterator<?>) EmptyIterator.INSTANCE;
        }

        final Iterator iterator = this.entries.keySet().iterator();

        return new KeyIterator(iterator);
    }

    public final void put(final String s, final Value<?> objectValue) {
        if (this.entries == null) {
            this.entries = new HashMap<String, Value<?>>();
        }

        this.entries.put(s, objectValue);
    }

    @Override
    public abstract String toString();
}

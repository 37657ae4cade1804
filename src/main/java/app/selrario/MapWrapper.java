/*
 * Script object value backed by a HashMap of string keys to values. Reads of absent keys yield
 * UNDEFINED instead of null, iteration walks the keys, and equality compares the entry sets. The
 * only native method on offer is hasOwnProperty, taken from the shared static table.
 */
package app.selrario;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MapWrapper extends Value {
    /**
     * Built once in the static block and wrapped as unmodifiable, so every instance shares the
     * same read-only table.
     */
    public static final Map<String, Function> functionMap;
    public boolean immutable = false;

    static {
        HashMap hashMap = new HashMap();
        hashMap.put("hasOwnProperty", ObjectPropertyFunction.instance);
        functionMap = Collections.unmodifiableMap(hashMap);
    }

    @Override
    public final Function getFunction(String str) {
        // The lookup goes through containsKey, which consults functionMap rather than the stored
        // entries.
        if (containsKey(str)) {
            return functionMap.get(str);
        }
        throw new IllegalStateException("Native Method " + str + " is not defined for type ListWrapper.");
    }

    public MapWrapper(HashMap<String, Value<?>> hashMap) {
        entries = hashMap;
    }

    @Override
    public final Value<?> get(String str) {
        Value<?> value = super.get(str);
        // Absent keys map to UNDEFINED, so callers get no null from this lookup.
        return value == null ? SpecialValue.UNDEFINED : value;
    }

    @Override
    public final Iterator<Value<?>> iterator2() {
        return keyIterator();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapWrapper)) {
            return false;
        }
        // Comparing entry sets makes two wrappers equal when they hold the same keys with equal
        // values, whatever the map order.
        return entries.entrySet().equals(((MapWrapper) obj).entries.entrySet());
    }

    @Override
    public final boolean containsKey(String str) {
        return functionMap.containsKey(str);
    }

    @Override
    public final String toString() {
        return entries.toString();
    }

    @Override
    public final Object getValue() {
        return entries;
    }
}

/*
 * Array node of the JSON tree: keeps child elements in an insertion-ordered list, iterates over
 * them, and takes equality and hashing from that list's contents.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray2 extends JsonElement2 implements Iterable<JsonElement2> {
    public final ArrayList elements;

    public JsonArray2() {
        elements = new ArrayList();
    }

    @Override
    public final boolean equals(Object o) {
        // Two arrays are equal when their lists hold equal elements in the same order.
        return (o == this) || ((o instanceof JsonArray2) && ((JsonArray2) o).elements.equals(elements));
    }

    @Override
    public final int hashCode() {
        return elements.hashCode();
    }

    @Override
    public final Iterator<JsonElement2> iterator() {
        return elements.iterator();
    }
}

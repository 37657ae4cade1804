/*
 * Object node of the JSON tree: name-to-element members kept in an OrderedMap, with lookup and
 * removal by name, and equality and hashing taken from that map.
 */
package json;

import jsonutil.OrderedMap;

public final class JsonObject2 extends JsonElement2 {
    public final OrderedMap<String, JsonElement2> members = new OrderedMap<>();

    public JsonObject2() {
    }

    @Override
    public final boolean equals(Object o) {
        return (o == this) || ((o instanceof JsonObject2) && ((JsonObject2) o).members.equals(members));
    }

    public final JsonElement2 get(String s) {
        return members.get(s);
    }

    @Override
    public final int hashCode() {
        return members.hashCode();
    }

    public final JsonElement2 remove(String s) {
        return members.remove(s);
    }
}

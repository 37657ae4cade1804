/*
 * Null node of the JSON tree, with a shared INSTANCE; every JsonNull equals every other.
 */
package json;

public final class JsonNull extends JsonElement2 {
    public static final JsonNull INSTANCE = new JsonNull();

    @Deprecated
    public JsonNull() {
    }

    @Override
    public final boolean equals(Object o) {
        return (this == o) || (o instanceof JsonNull);
    }

    @Override
    public final int hashCode() {
        // The hash is fixed by the class, so all instances hash alike, as equals requires.
        return JsonNull.class.hashCode();
    }
}

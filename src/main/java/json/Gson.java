package json;

import java.util.ArrayList;
import java.util.List;

import json.reflect.TypeToken;

/**
 * Turns objects into JSON and back through its type adapter factories, asked in order.
 */
public final class Gson {
    private final List<TypeAdapterFactory> factories;

    public Gson(List<TypeAdapterFactory> factories) {
        this.factories = new ArrayList<>(factories);
    }

    /**
     * The adapter of the first factory after skipPast that handles the type. A factory uses this to
     * wrap the adapter it would otherwise get, without being asked again itself.
     */
    public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
        boolean skipPastFound = !factories.contains(skipPast);
        for (TypeAdapterFactory factory : factories) {
            if (!skipPastFound) {
                if (factory == skipPast) {
                    skipPastFound = true;
                }
                continue;
            }
            TypeAdapter<T> candidate = factory.create(this, type);
            if (candidate != null) {
                return candidate;
            }
        }
        throw new IllegalArgumentException("Cannot serialize " + type);
    }
}

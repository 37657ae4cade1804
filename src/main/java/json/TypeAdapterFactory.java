package json;

import json.reflect.TypeToken;

/**
 * Creates type adapters for a set of related types; returns null for types it does not handle.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}

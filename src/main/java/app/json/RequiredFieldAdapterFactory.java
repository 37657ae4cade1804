/*
 * For every type requested, wraps the delegate adapter, found by passing this factory to
 * getDelegateAdapter, first in RequiredFieldAdapter and then in NullSafeTypeAdapter; it never
 * returns null.
 */
package app.json;

import json.Gson;
import json.NullSafeTypeAdapter;
import json.TypeAdapter;
import json.TypeAdapterFactory;

import json.reflect.TypeToken;

/**
 * Factory that checks that all fields annotated with @RequiredField is set.
 */
public final class RequiredFieldAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);
        RequiredFieldAdapter adapter = new RequiredFieldAdapter(delegateAdapter);
        return new NullSafeTypeAdapter(adapter);
    }
}

/*
 * Wraps a delegate adapter: writing passes straight through, and reading lets the delegate build
 * the object, then rejects it with JsonParseException if any field marked with RequiredField holds
 * null.
 */
package app.json;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import json.JsonParseException;
import json.TypeAdapter;

import jsonstream.JsonTokenReader;
import jsonstream.JsonTokenWriter;

/**
 * Type adapter that checks that fields annotated with @RequiredField is set.
 */
public final class RequiredFieldAdapter extends TypeAdapter<Object> {

    public final TypeAdapter delegate;

    public RequiredFieldAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonTokenWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonTokenReader in) throws IOException {

        Object object = delegate.read(in);

        // getDeclaredFields lists only fields declared on the object's own runtime class, so
        // annotated fields from a superclass are not checked; a null result from the delegate
        // makes getClass throw NullPointerException.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {

            Annotation annotation = field.getAnnotation(RequiredField.class);
            if (annotation != null) {
                try {
                    field.setAccessible(true);
                    // Primitive fields are boxed by get and so never fail this check.
                    Object value = field.get(object);
                    if (value == null) {
                        throw new JsonParseException(String.format("Missing required attribute %s", field.getName()));
                    }
                } catch (IllegalAccessException e) {
                    // An inaccessible field gives the same message as a null one.
                    throw new JsonParseException(String.format("Missing required attribute %s", field.getName()));
                }
            }
        }
        return object;
    }
}

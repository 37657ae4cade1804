/*
 * Base for two-way converters between a Java value of type T and the JSON token stream.
 */
package json;

import java.io.IOException;

import jsonstream.JsonTokenReader;
import jsonstream.JsonTokenWriter;

public abstract class TypeAdapter<T> {

    public abstract T read(JsonTokenReader reader) throws IOException;

    public abstract void write(JsonTokenWriter writer, T value) throws IOException;
}

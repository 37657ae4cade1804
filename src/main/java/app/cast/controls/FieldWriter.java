/*
 * Abstract base whose subclasses supply a builder for an object, test an entry, and write a value.
 */
package app.cast.controls;

public abstract class FieldWriter {

    public abstract MessageBuilder getBuilder(Object obj);

    public abstract boolean hasEntry(NumberValue entry);

    public abstract void writeValue(Object obj);
}

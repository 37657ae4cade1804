package app.cast.controls;

/**
 * Marks what may read a cast channel's responses; it asks for no methods.
 */
public interface ResponseParser {
}

package app.cast.internal;

/**
 * Hands out the ids that tag requests to the cast receiver; it asks for no methods.
 */
public interface RequestIdSource {
}

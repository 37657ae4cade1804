package app.cast.keys;

/**
 * Adds no members of its own. It only supplies a CastKeys.Key type.
 */
public final class EmptyComponent implements CastKeys.Key {

}

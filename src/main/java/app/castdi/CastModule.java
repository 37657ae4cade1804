package app.castdi;

/**
 * The module of the cast component. Its factories take it only to require that the component was
 * built with one; it provides nothing by itself.
 */
public final class CastModule {
}

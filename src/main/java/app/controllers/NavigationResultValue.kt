package app.controllers

/**
 * Value carried by a [NavigationResult].
 */
public interface NavigationResultValue {
    /**
     * Emitting never checks this. Consumers decide how invalid values are handled.
     */
    public fun isValid(): Boolean
}

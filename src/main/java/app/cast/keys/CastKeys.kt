/*
 * Declares a marker interface named Key, nested in an otherwise empty CastKeys.
 */
package app.cast.keys

interface CastKeys {
    interface Key
}

/*
 * Holds key-value pairs for a cast load; values may nest further instances.
 */
package cast.data

data class CastCustomData(val items: Map<String, Any?>)

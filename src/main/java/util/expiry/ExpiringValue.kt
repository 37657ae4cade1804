/*
 * Wraps a value with its save time; fresh until ttlMillis elapse.
 */
package util.expiry

class ExpiringValue<T>(val value: T, val ttlMillis: Long) {
    var savedAt = System.currentTimeMillis()

    fun isFresh(): Boolean {
        return System.currentTimeMillis() - savedAt < ttlMillis
    }
}

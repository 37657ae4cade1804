/*
 * Declares a suspending lock and an unlock that takes an owner.
 */
package app.sync

interface Locker {
    suspend fun lock()
    fun unlock(owner: Any?)
}

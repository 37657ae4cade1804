/*
 * Unlocks the wrapped mutex with a null owner whenever invoked, ignoring the cause.
 */
package app.sync

import kotlinx.coroutines.sync.Mutex as MutexLock

class CancelUnlockHandler(
        @JvmField val mutex: MutexLock
) : (Throwable?) -> Unit {
    @JvmField
    val owner: Any? = null

    override fun invoke(p1: Throwable?) {
        mutex.unlock(owner)
    }
}

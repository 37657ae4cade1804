/*
 * Creates one instance from creator on the first get and returns it thereafter; arguments to later
 * calls are ignored.
 */
package app.glide.generated

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    /**
     * Volatile so the unlocked read in get sees an instance that another thread published.
     */
    @Volatile
    private var instance: T? = null
    private val creator: (A) -> T = creator

    fun get(arg: A): T {
        val instanceInner = instance
        if (instanceInner != null) {
            return instanceInner
        }

        return synchronized(this) {
            val instanceInner2 = instance
            if (instanceInner2 != null) {
                instanceInner2
            } else {
                val created = creator(arg)
                instance = created
                created
            }
        }
    }
}

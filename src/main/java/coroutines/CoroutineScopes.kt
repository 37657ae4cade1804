package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object CoroutineScopes {

    /**
     * A scope running on [context] (a dispatcher); it gets its own Job.
     */
    @JvmStatic
    fun from(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

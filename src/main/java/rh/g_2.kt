package rh

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The coroutine library's scope builder, under the name the decompiled code calls it by. */
object g_2 {
    /** A scope over [context]; a context without a Job gets one, so the scope can be cancelled. */
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

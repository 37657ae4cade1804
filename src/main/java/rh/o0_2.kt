package rh

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The coroutine dispatchers: a is the default (CPU) one, b the main thread, c the one for
 * blocking IO.
 */
object o0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}

package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Defaults are the standard dispatchers; tests can pass replacements per field.
 */
data class AppCoroutineDispatchers(
   val io: CoroutineDispatcher = Dispatchers.IO,
   val computation: CoroutineDispatcher = Dispatchers.Default,
   val main: CoroutineDispatcher = Dispatchers.Main,
) {
   /** The same dispatcher as [io], under the name most callers use. */
   val ioDispatcher: CoroutineDispatcher get() = io

   /** The same dispatcher as [computation], as a field: the Java factories read it directly. */
   @JvmField
   val computationDispatcher: CoroutineDispatcher = computation

   /** The same dispatcher as [main], under the name most callers use. */
   val mainDispatcher: CoroutineDispatcher get() = main
}

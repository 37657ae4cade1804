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
)

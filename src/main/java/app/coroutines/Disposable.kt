package app.coroutines

import kotlinx.coroutines.DisposableHandle

/**
 * A cancellable registration, such as a task posted to a handler; dispose() cancels it.
 */
fun interface Disposable : DisposableHandle

package app.flow

import kotlinx.coroutines.flow.StateFlow

/**
 * A state that always has a current value and tells its collectors of each change.
 */
typealias ObservableState<T> = StateFlow<T>

package app.flow

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a state flow: collectors see every value of [flow], but cannot change it.
 */
class t0_2<T>(flow: StateFlow<T>) : StateFlow<T> by flow

package app.flow

import kotlinx.coroutines.flow.SharedFlow

/**
 * A stream of one-off events (navigation actions, interactions) its owner emits and screens
 * collect.
 */
typealias s0_2 = SharedFlow<*>

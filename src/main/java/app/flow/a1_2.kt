package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state holder its owner changes through [MutableStateFlow.value] and others collect.
 */
typealias a1_2<T> = MutableStateFlow<T>

/*
 * Common contract: two observable states of unspecified type plus a reset.
 */
package language

import kotlinx.coroutines.flow.MutableStateFlow

interface Presenter {

    val currentState: MutableStateFlow<*>
    val selectedState: MutableStateFlow<*>

    fun reset()
}

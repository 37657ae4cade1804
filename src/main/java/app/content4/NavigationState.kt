/*
 * Either wraps a NavigationMultistream as Valid, or stands for no navigation through the
 * NavigationNone singleton.
 */
package app.content4

import navigation3.NavigationMultistream

sealed class NavigationState {
    data class Valid(val navigationMultistream: NavigationMultistream) : NavigationState()
    object NavigationNone : NavigationState()
}

/*
 * Models what the start-over view can show: nothing, start-over data with EPG items, or start-over
 * data with calls to action when access is missing.
 */
package app.startover

import app.content5.CallToAction
import no.tv2.android.lib.data.sumo.EpgItem

sealed class StartOverState {

    /**
     * A single shared instance that carries no data.
     */
    object EmptyState : StartOverState()

    /**
     * The item list defaults to empty when none is given.
     */
    data class DefaultState(
        val startOverData: UiStartOver,
        val list: List<EpgItem> = emptyList(),
    ) : StartOverState()

    data class NoAccess(
        val startOverData: UiStartOver,
        val actions: List<CallToAction> = emptyList(),
    ) : StartOverState()
}

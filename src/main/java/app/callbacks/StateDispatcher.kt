package app.callbacks

import app.ui.state.AppUpdateState

/**
 * Handler on the app update state stream.
 *
 * - When the emitted [AppUpdateState] is [AppUpdateState.StartUpdate] with
 *   install status 11: publishes 11 to the [pageRelay].
 * - Otherwise: passes the emission to the [eventRelay].
 *
 * Captures [MainViewModel] reference.
 */
class StateDispatcher(
    private val owner: MainViewModel
) : Function1<AppUpdateState?, Unit> {
    override fun invoke(state: AppUpdateState?) {
        // Only UpdateStarted with install status 11 is diverted; all other states, null included,
        // go to eventRelay.
        if (state is AppUpdateState.StartUpdate && state.appUpdateInfo.installStatus() == 11) {
            // The constant 11 is forwarded, not the state itself.
            owner.pageRelay.accept(11)
        } else {
            owner.eventRelay.accept(state!!)
        }
    }
}

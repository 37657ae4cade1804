/*
 * States of the home screen, from loading and error through success to a forced update.
 */
package app.ui.state

sealed class HomeState {

    /**
     * Not a HomeState itself, only a payload: optional in Success and required in ForceUpdate.
     */
    data class MainConfigUpdate(
        val updateTitle: String,
        val updateMessage: String
    )

    data class Success(
        val update: MainConfigUpdate? = null,
        val movedToBackground: Boolean = false
    ) : HomeState()

    data class ForceUpdate(
        val update: MainConfigUpdate
    ) : HomeState()

    object HomeEmpty : HomeState()

    data class Loading(
        val showSnow: Boolean
    ) : HomeState()

    data class Error(
        val noConnection: Boolean
    ) : HomeState()

}

/*
 * Detail screen state is one of three: loaded header and show data with a loading flag, empty, or
 * an error dialog result.
 */
package app.season.state

import app.dialog2.DialogResult

sealed class DetailViewState {
    data class Success(
        val header: HeaderState,
        val showState: ShowState?,
        val loading: Boolean
    ) : DetailViewState()

    object Empty : DetailViewState()
    data class Error(val errorMessageType: DialogResult) : DetailViewState()
}

/*
 * Saves each state into MainStateSwitchMapper.lastState and passes it on unchanged, so the false
 * branch there can reuse it.
 */
package app.factory2

import app.ui.state.HomeState

class LastStateRecorder(
    private val stateHolder: MainStateSwitchMapper
) : (HomeState) -> HomeState {

    override fun invoke(state: HomeState): HomeState {
        return state.also { stateHolder.lastState = it }
    }
}

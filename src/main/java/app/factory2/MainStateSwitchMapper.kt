/*
 * Switches the HomeState source on a Boolean; both branches share lastState.
 */
package app.factory2

import app.ui.state.HomeState

class MainStateSwitchMapper(
    private val mapper: ConfigToMainStateMapper
) : bg.f<Boolean, xf.i_2<HomeState>> {
    /**
     * Written by LastStateRecorder at the end of the true chain and read only by the false branch;
     * null until a state passes.
     */
    var lastState: HomeState? = null

    /**
     * False re-emits a recorded Success with the same update and its second argument true;
     * otherwise it gives jg.l_2.a.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Boolean): xf.i_2<HomeState> =
        if (value) {
            mapper.run {
                // Order matters: an expired Idle becomes Loading before NotIdleFilter drops the
                // rest, and the snow flag is stored before mapping.
                val configStates = jg.u_2(jg.h_2(configController.stateView), SplashConfigMapper(this)::invoke)
                val activeStates = jg.m_2(configStates, NotIdleFilter::invoke)
                val storedStates = jg.i_2(activeStates, SplashSnowPreferenceWriter(this)::invoke)
                val mainStates = storedStates.i(ConfigStateToMainStateFlow(this)::invoke, Int.MAX_VALUE)
                jg.u_2(mainStates, LastStateRecorder(this@MainStateSwitchMapper)::invoke)
            }
        } else {
            (lastState as? HomeState.Success)
                ?.let { state -> xf.i_2.l<HomeState>(HomeState.Success(state.update, true)) }
                ?: (jg.l_2.a as xf.i_2<HomeState>)
        }

}

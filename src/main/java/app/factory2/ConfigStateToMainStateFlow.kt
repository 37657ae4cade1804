/*
 * Turns one config state into an xf.i_2 of HomeState for MainStateSwitchMapper, mapping it through
 * ConfigToMainStateMapper.
 */
package app.factory2

import app.config.ConfigResult
import app.ui.state.HomeState

class ConfigStateToMainStateFlow(
    private val mainStateMapper: ConfigToMainStateMapper
) : (ConfigResult) -> xf.i_2<HomeState> {

    override fun invoke(configState: ConfigResult): xf.i_2<HomeState> {
        return when {
            // Every state except ForceUpdate is mapped right away; ForceUpdate instead hands over
            // translationsLoaded and a lambda that maps it later.
            configState !is ConfigResult.ForceUpdate -> xf.i_2.l(mainStateMapper.toMainState(configState))
            else -> {
                val translations = mainStateMapper.translationsController
                ig.a_2(
                    translations.translationsLoaded,
                    jg.p_2 { mainStateMapper.toMainState(configState) },
                )
            }
        }
    }
}

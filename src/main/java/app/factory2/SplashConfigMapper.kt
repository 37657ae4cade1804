/*
 * Turns Idle into Loading while whoIsWatchingController reports isExpired, so that state passes
 * NotIdleFilter and maps to HomeState.Loading; other states pass unchanged.
 */
package app.factory2

import app.config.ConfigResult

class SplashConfigMapper(
    private val mainStateMapper: ConfigToMainStateMapper
) : (ConfigResult) -> ConfigResult {

    override fun invoke(configState: ConfigResult): ConfigResult {
        return when {
            configState is ConfigResult.Idle &&
                    mainStateMapper.whoIsWatchingController.isExpired -> ConfigResult.Loading
            else -> configState
        }
    }
}

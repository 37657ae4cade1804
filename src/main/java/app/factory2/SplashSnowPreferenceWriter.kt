/*
 * Stores each Success's splashSnow under KEY_SPLASH_SNOW, the key toMainState reads for Loading,
 * so a later loading state uses the last successful config's value; other states write nothing.
 */
package app.factory2

import app.preferences.putBoolean
import app.config.ConfigResult

class SplashSnowPreferenceWriter(
    private val mainStateMapper: ConfigToMainStateMapper
) : (ConfigResult) -> Unit {
    override fun invoke(configState: ConfigResult) {
        if (configState is ConfigResult.Success) {
            mainStateMapper.dataStore.putBoolean(
                "KEY_SPLASH_SNOW",
                configState.configData.splashSnow,
            )
        }
    }

}

/*
 * Maps config results from ConfigController into HomeState for the main screen, and holds the
 * controllers and preferences that the helper classes in this package read through it.
 * getMainState passes configController.stateView through SplashConfigMapper, NotIdleFilter,
 * SplashSnowPreferenceWriter and toMainState, in that order. As a result, the snow flag stored
 * from one Success is the value that a later Loading state reads back.
 */
package app.factory2

import app.config.ConfigController
import app.config.ConfigResult
import app.config.Update as InternalUpdate
import app.di.factories.ConfigRefreshScheduler
import app.factory5.ConfigRepository
import app.preferences.UserPreferences
import app.ui.state.HomeState
import io.reactivex.rxjava3.core.Observable

class ConfigToMainStateMapper(
    val configController: ConfigController,
    val whoIsWatchingController: ConfigRefreshScheduler,
    val translationsController: ConfigRepository,
    val dataStore: UserPreferences
) {
    fun toMainState(configState: ConfigResult): HomeState =
        when (configState) {
            // Idle is never mapped: callers must drop it first, as NotIdleFilter does, or this
            // throws.
            ConfigResult.Idle -> throw IllegalStateException("ConfigState.Idle mapping int MainState not supported")

            // Reads the snow flag that SplashSnowPreferenceWriter stored on the last Success, or
            // false if none was stored yet.
            ConfigResult.Loading ->
                HomeState.Loading(
                    dataStore.persistentPreferences.getBoolean("KEY_SPLASH_SNOW", false)
                )

            is ConfigResult.Success -> {
                val update: InternalUpdate = configState.configData.update
                // An update is passed on only when available is true; otherwise Success carries
                // null.
                val mainUpdate = update
                    .takeIf(InternalUpdate::available)
                    ?.let { toUpdateState(it) }
                HomeState.Success(mainUpdate)
            }

            is ConfigResult.ForceUpdate -> HomeState.ForceUpdate(toUpdateState(configState.configData.update))
            is ConfigResult.Error -> HomeState.Error(configState.noConnection)
        }

    /**
     * The main state of the running app, one per config state: an expired Idle shows as Loading,
     * other Idle states are left out, and each Success stores its snow flag for the next loading
     * screen.
     */
    fun getMainState(): Observable<HomeState> {
        val splashConfig = SplashConfigMapper(this)
        val snowWriter = SplashSnowPreferenceWriter(this)
        return configController.stateView
            .map { splashConfig(it) }
            .filter { NotIdleFilter(it) }
            .doOnNext { snowWriter(it) }
            .map { toMainState(it) }
    }

    companion object {
        /**
         * Copies the update's title and message into a MainConfigUpdate.
         */
        @JvmStatic
        fun toUpdateState(updateAvailable: InternalUpdate) =
            if (updateAvailable.required) {
                HomeState.MainConfigUpdate(updateAvailable.updateTitle, updateAvailable.updateMessage)
            } else {
                HomeState.MainConfigUpdate(updateAvailable.updateTitle, updateAvailable.updateMessage)
            }
    }

}

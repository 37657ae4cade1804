/*
 * Merges the app config, the module device config and the session-derived profile state into one
 * stream of ConfigUserProfileState. The combined stream emits only after all three sources have
 * emitted at least once, then again whenever any of them emits. distinctUntilChanged drops an
 * emission equal to the one before it.
 */
package app.factories

import app.config.ConfigController
import app.config.ConfigData
import app.content5.UserProfileState
import app.device2.ConfigApi
import app.device2.DeviceConfig
import app.buffer.table.c
import app.content5.ConfigUserProfileState
import io.reactivex.rxjava3.core.Observable

class ProfileStateRepository(
    private val configController: ConfigController,
    private val modulesConfigControllerApi: ConfigApi,
    private val userProfileStateUseCase: SessionProfileRepository,
) {
    // Latest values of the three sources combined by [UserProfileCombiner].
    fun combinedFlow(): Observable<ConfigUserProfileState> = Observable.combineLatest(
        configController.configFlow.hide(),
        modulesConfigControllerApi.getConfigFlow().hide(),
        userProfileStateUseCase.sessionProfileFlow().hide(),
    ) { configData: ConfigData, config: DeviceConfig, userProfileState: UserProfileState ->
        UserProfileCombiner(configData, config, userProfileState)
    }.distinctUntilChanged()

    /**
     * Each call builds a new combined stream from combinedFlow and then applies c to it.
     */
    fun combinedStateFlow() = combinedFlow().c()
}

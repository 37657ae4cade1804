package app.factories

import app.config.ConfigController
import app.config.ConfigData
import app.content5.UserProfileState
import app.device2.ConfigApi
import app.device2.DeviceConfig
import app.buffer.table.c

/**
 * The profile source emits only sessions accepted by LoggedInPredicate, so Idle arrives as
 * LoggedOut.
 */
class ProfileStateRepository(
    private val configController: ConfigController,
    private val modulesConfigControllerApi: ConfigApi,
    private val userProfileStateUseCase: SessionProfileRepository,
) {
    // Latest values of the three sources combined by [UserProfileCombiner].
    fun combinedFlow() = xf.i_2.g(
        dg.a_2.b_2 { configData: ConfigData, config: DeviceConfig, userProfileState: UserProfileState ->
            UserProfileCombiner(configData, config, userProfileState)
        },
        xf.e_2.a,
        jg.h_2(configController.configFlow),
        jg.h_2(modulesConfigControllerApi.getConfigFlow()),
        jg.h_2(userProfileStateUseCase.sessionProfileFlow()),
    ).n(tg.a_2.b)

    /**
     * Each call builds a new pipeline through combinedFlow() rather than sharing one instance.
     */
    fun combinedStateFlow() = combinedFlow().c()
}

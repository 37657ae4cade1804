package app.factories

import app.config.ConfigData
import app.content5.ConfigUserProfileState
import app.content5.UserProfileState
import app.device2.DeviceConfig

/**
 * Combines the config data, the modules config and the user profile state into a [ConfigUserProfileState].
 */
object UserProfileCombiner : (ConfigData, DeviceConfig, UserProfileState) -> ConfigUserProfileState {
    /**
     * Stores each argument unchanged in its matching field with no checks, so callers must pass
     * them in the order of the function type.
     */
    override operator fun invoke(
        configData: ConfigData,
        config: DeviceConfig,
        userProfileState: UserProfileState,
    ): ConfigUserProfileState = ConfigUserProfileState(
        configData = configData,
        modulesConfig = config,
        userProfileState = userProfileState,
    )
}

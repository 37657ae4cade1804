/*
 * Bundles config data, device module config and user profile state into one immutable value.
 */
package app.content5

import app.config.ConfigData
import app.device2.DeviceConfig

data class ConfigUserProfileState(
    val configData: ConfigData,
    val modulesConfig: DeviceConfig,
    val userProfileState: UserProfileState
)

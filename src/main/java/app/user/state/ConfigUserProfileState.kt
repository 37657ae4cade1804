package app.user.state

import app.device2.DeviceConfig

/**
 * Holds the current state of the user profile.
 *
 * User identification is possible through the [userProfileState] -> [UserProfileState.Logged.userInfo] -> [UserInfo.userId]
 *
 * @property configData is the configuration data.
 * @property userProfileState is the representation of user's profile state from [UserProfileState].
 */
data class ConfigUserProfileState(
    val configData: DeviceConfig,

    /** If a user is logged in or not */
    val userProfileState: UserProfileState)
{
    /**
     * This empty companion lets extension functions and factories be declared as
     * ConfigUserProfileState.Companion members.
     */
    companion object;
}

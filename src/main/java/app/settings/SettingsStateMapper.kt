/*
 * Combines the profile, colophon text, switch states, quality index and parental switch into one
 * SettingsState for the settings screen. Logged-out users get hidden binge and parental switches
 * and no account fields. The Direktesport setup disables user edit and subscriptions, and it turns
 * off help for everyone. Each call asks getSolneVan and then clears firstLaunch on the shared
 * dependencies, so the first mapping is the only one that can offer the popup.
 */
package app.settings

import app.content5.ConfigUserProfileState
import app.content5.UserProfileState
import app.content5.VisibilityState
import no.amedia.direktesport.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class SettingsStateMapper(private val dependencies: SettingsDependencies) : (
    ConfigUserProfileState, String, VisibilityState, VisibilityState, VisibilityState, Int, VisibilityState
) -> SettingsState {
    override operator fun invoke(configUserProfileState: ConfigUserProfileState, colophonEditor: String, switchNetwork: VisibilityState, switchSd: VisibilityState, bingeWatching: VisibilityState, defaultQuality: Int, parentalSwitch: VisibilityState): SettingsState {
        val userProfileState = configUserProfileState.userProfileState
        // A value of -1 means no quality was chosen and gives empty text, and 1 gives the medium
        // name. Any other value must lie from 0 to 2.
        val qualityText = if (defaultQuality == -1) "" else dependencies.qualityNames[defaultQuality]
        val isLogged = userProfileState is UserProfileState.Logged

        return SettingsState(
                appMetatada = dependencies.settingsAppMetadataUseCase.buildVersionText(),
                appMetadataTime = DateTimeFormatter.ofPattern(dependencies.textHelper.formatString(R.string.short_date_time_same_year)).format(OffsetDateTime.now()),
                colophonEditorText = colophonEditor,
                downloadsNetworkSwitch = switchNetwork,
                downloadsSdSwitch = switchSd,
                bingeSwitch = if (!isLogged) VisibilityState.Hidden else bingeWatching,
                parentalSwitch = if (!isLogged) VisibilityState.Hidden else parentalSwitch,
                defaultQuality = qualityText,
                isLoggedIn = isLogged,
                subscriptionName = (userProfileState as? UserProfileState.Logged)?.subscriptionInfo?.subscriptionName ?: "",
                email = (userProfileState as? UserProfileState.Logged)?.userInfo?.email,
                devSettingsEnabled = dependencies.devSettingsEnabledUseCase.isEnabled,
                solneVan = dependencies.getSolneVan(userProfileState),
                userEditEnabled = !dependencies.featureToggles.setup.isDirektesport() && isLogged,
                userSubscriptionsEnabled = !dependencies.featureToggles.setup.isDirektesport() && isLogged,
                userHelpEnabled = !dependencies.featureToggles.setup.isDirektesport(),
                tacOrPrivacyTitle = dependencies.getTacOrPrivacyTitle()
        ).also {
            // This runs after getSolneVan has read firstLaunch, so only the first state built by
            // these dependencies can offer the beta signup.
            dependencies.firstLaunch = false
        }
    }
}

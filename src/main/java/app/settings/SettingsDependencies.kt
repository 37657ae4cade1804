/*
 * Bundles the services the settings screen reads and holds the small state shared across state
 * builds. getSolneVan decides whether the beta signup is available and whether its popup should be
 * offered. It reads firstLaunch, which SettingsStateMapper clears after each build, and writes a
 * persistent flag so that the popup is offered once per installation.
 */
package app.settings

import android.content.pm.PackageManager
import app.content5.DeviceState
import app.content5.UserProfileState
import app.content5.VisibilityState
import app.factories.ProfileStateRepository
import app.feature.AccountService
import app.glide.generated.DeviceModelFlags
import app.glide.generated.StringFormatter
import app.holders.DevSettingsState
import app.holders.EditorTextUseCase
import app.holders.VersionInfoText
import app.model.Setup
import app.preferences.UserPreferences
import app.quality.ContextHolder
import no.amedia.direktesport.R

class SettingsDependencies(
    val dataStore: UserPreferences,
    val authApi: AccountService,
    val textHelper: StringFormatter,
    val configUserProfileStateUseCase: ProfileStateRepository,
    val settingsAppMetadataUseCase: VersionInfoText,
    val devSettingsEnabledUseCase: DevSettingsState,
    val googlePlayStoreChecker: ContextHolder,
    val device: DeviceModelFlags,
    val featureToggles: DeviceState,
    val setup: Setup,
    val settingsColophonUseCase: EditorTextUseCase
) {
    /**
     * This stays true until the first settings state is built. After that, getSolneVan never
     * offers the popup from this instance.
     */
    var firstLaunch: Boolean = true
    /**
     * The index order matches defaultQuality in SettingsStateMapper: 0 gives high, 1 gives medium
     * and 2 gives low.
     */
    val qualityNames = arrayOf(textHelper.formatString(R.string.quality_high), textHelper.formatString(R.string.quality_medium), textHelper.formatString(R.string.quality_low))
    val switchRelay = qe.b_2<Boolean>()
    var settingsState = qe.c_2<VisibilityState>()

    fun getSolneVan(userProfileState: UserProfileState): SettingsSolneVan {
        var playStoreInstalled = false
        try {
            // If the store package is missing, a NameNotFoundException skips the next line and
            // leaves playStoreInstalled false.
            googlePlayStoreChecker.context.packageManager.getPackageInfo("com.android.vending", 0)
            playStoreInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            // Play Store is not installed
        }
        // Beta is available only on an unsupported device, outside the two named setups and UI
        // tests, and with the store app present.
        val showBeta = !featureToggles.deviceInfo.deviceInfo.isSupported
                && !featureToggles.setup.isMygame()
                && !featureToggles.setup.isDirektesport()
                && !featureToggles.setup.uiTest
                && playStoreInstalled
        var show = false
        // All three conditions must hold together. A logged-out user or a second build gets show
        // false, while solneVanEnabled still reflects showBeta.
        if (showBeta && firstLaunch && userProfileState is UserProfileState.Logged) {
            // The signup is offered only once per installation
            val shown = dataStore.persistentPreferences.getBoolean("KEY_BETA_SIGNUP_SHOWN", false)
            if (!shown) {
                // The flag is set before the popup is displayed, so a later call, even from a new
                // instance, reads true and returns show false.
                dataStore.persistentPreferences.edit().putBoolean("KEY_BETA_SIGNUP_SHOWN", true).apply()
            }
            show = !shown
        }
        return SettingsSolneVan(showSolneVanPopup = show, solneVanEnabled = showBeta)
    }

    fun getTacOrPrivacyTitle(): String {
        return textHelper.formatString(if (setup.isDirektesport()) R.string.privacy else R.string.termsofuse)
    }
}

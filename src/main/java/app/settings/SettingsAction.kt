package app.settings

/**
 * User intents from the settings screen. Data classes carry a switch value or an index, and
 * objects carry no payload.
 */
sealed class SettingsAction {
    data class SwitchDownloadNetwork(val checked: Boolean) : SettingsAction()
    data class SwitchDownloadStorage(val checked: Boolean) : SettingsAction()
    data class SelectionQuality(val qualityIndex: Int) : SettingsAction()
    data class SwitchBingeWatching(val checked: Boolean) : SettingsAction()
    data class SwitchParental(val checked: Boolean) : SettingsAction()
    object OpenHelpAction : SettingsAction()
    object OpenColophonAction : SettingsAction()
    object OpenTermsAction : SettingsAction()
    object OpenAppInfoAction : SettingsAction()
    object OpenPrivacyAction : SettingsAction()
    object OpenLicensesAction : SettingsAction()
    object LogoutAction : SettingsAction()
    object BackAction : SettingsAction()
    object DismissAction : SettingsAction()
    object OpenDevSettingsAction : SettingsAction()
}

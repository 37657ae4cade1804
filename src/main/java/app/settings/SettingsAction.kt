/*
 * Lists every user intent the settings screen can send as one sealed hierarchy, so a when over it
 * can be exhaustive. Switch actions carry the new checked value, the quality selection carries an
 * index, and the remaining singletons stand for navigation, logout, back and dismiss.
 */
package app.settings

sealed class SettingsAction {
    data class SwitchDownloadNetworkAction(val checked: Boolean) : SettingsAction()
    data class SwitchDownloadStorageAction(val checked: Boolean) : SettingsAction()
    data class SelectionQualityAction(val qualityIndex: Int) : SettingsAction()
    data class SwitchBingeWatchingAction(val checked: Boolean) : SettingsAction()
    data class SwitchParentalAction(val checked: Boolean) : SettingsAction()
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
    object OpenSolneVanAction : SettingsAction()
}

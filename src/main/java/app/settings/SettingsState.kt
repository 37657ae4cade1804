/*
 * Immutable value holding the settings data: text values, four switches as VisibilityState, login
 * and subscription details, and flags for optional sections.
 */
package app.settings

import app.content5.VisibilityState

/**
 * Email is the only nullable field; copy() is how a single value changes.
 */
data class SettingsState(
        val appMetatada: String,
        val appMetadataTime: String,
        val colophonEditorText: String,
        val downloadsNetworkSwitch: VisibilityState,
        val downloadsSdSwitch: VisibilityState,
        val bingeSwitch: VisibilityState,
        val parentalSwitch: VisibilityState,
        val defaultQuality: String,
        val isLoggedIn: Boolean,
        val subscriptionName: String,
        val email: String?,
        val devSettingsEnabled: Boolean,
        val solneVan: SettingsSolneVan,
        val userEditEnabled: Boolean,
        val userSubscriptionsEnabled: Boolean,
        val userHelpEnabled: Boolean,
        val tacOrPrivacyTitle: String
)

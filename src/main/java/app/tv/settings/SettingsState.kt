/*
 * Models the settings screen as one of two states. NotLogged carries the fields every screen
 * shows, and Logged adds subscription, parental and account data for a signed-in user.
 */
package app.tv.settings

import app.content5.VisibilityState

/**
 * The shared members are abstract, so a screen can read the common fields from either subtype
 * without checking which one it holds.
 */
sealed class SettingsState {
    abstract val bingeWatchingEnabled: VisibilityState
    abstract val defaultQuality: String
    abstract val appMetatada: String
    abstract val appMetatadaDate: String
    abstract val colophonEditorText: String
    abstract val deleteCacheVisible: Boolean
    abstract val devSettingsVisible: Boolean
    /**
     * Nullable because SettingsViewModel sets it only for a logged-in user and passes null in
     * NotLogged.
     */
    abstract val subscriptionText: String?
    abstract val tacOrPrivacyTitle: String

    /**
     * Only this state carries parentalEnabled and account, so the parental entry and the account
     * details exist only for a signed-in user.
     */
    data class Logged(
        override val appMetatada: String,
        override val appMetatadaDate: String,
        override val colophonEditorText: String,
        override val bingeWatchingEnabled: VisibilityState,
        override val defaultQuality: String,
        override val deleteCacheVisible: Boolean,
        override val devSettingsVisible: Boolean,
        override val subscriptionText: String?,
        override val tacOrPrivacyTitle: String,
        val subscriptionVisible: Boolean,
        val subscriptionName: String,
        val parentalEnabled: VisibilityState,
        val account: Account,
    ) : SettingsState()

    data class NotLogged(
        override val appMetatada: String,
        override val appMetatadaDate: String,
        override val colophonEditorText: String,
        override val bingeWatchingEnabled: VisibilityState,
        override val defaultQuality: String,
        override val deleteCacheVisible: Boolean,
        override val devSettingsVisible: Boolean,
        override val subscriptionText: String?,
        override val tacOrPrivacyTitle: String,
    ) : SettingsState()
}

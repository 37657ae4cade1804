package model

/**
 * Whether the main screen offers the partner login, as the main view model posts it.
 */
sealed class PartnerLoginState {
    /**
     * Shown; [showCredentialsPrompt] is false on partner devices, which get no fallback credentials
     * prompt, and [enabled] tells whether the login can be used now.
     */
    data class Visible(val showCredentialsPrompt: Boolean, val enabled: Boolean) : PartnerLoginState()

    object Hidden : PartnerLoginState()
}

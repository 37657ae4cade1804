/*
 * Screen names reported through TrackingScreen for the forgot-password, terms, phone verification,
 * parental control and account screens. Nested screens join parent and child names with " - ", as
 * in Account - User Info - Change Password.
 */
package app.feature

import app.analytics.events.TrackingScreen

enum class AnalyticsScreen(override val screen: String) : TrackingScreen {
    FORGOT_PASSWORD("Forgot Password"),
    TERMS("Terms And Conditions"),
    PHONE_VERIFICATION("Phone Verification"),
    PHONE_VERIFICATION_PIN("Phone Verification - Pin"),
    PARENTAL_CONTROL("Parental Control"),
    PARENTAL_CONTROL_FORGOT_PIN_CODE("Parental Control - Forgot PIN Code"),
    ACCOUNT_USER_INFO("Account - User Info"),
    ACCOUNT_CHANGE_PASSWORD("Account - User Info - Change Password"),
    ACCOUNT_PARENTAL_CONTROL("Account - Parent Control"),
    ACCOUNT_PARENTAL_CONTROL_AGE("Account - Parent Control - Age"),
    ACCOUNT_PARENTAL_CONTROL_PIN_CODE("Account - Parent Control - PIN Code")
}

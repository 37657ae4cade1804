/*
 * Lists the tracking events for login, terms, phone verification, parental control, account edits,
 * posters and purchases. Each constant supplies the event name that TrackingEvent requires, plus a
 * category and an action label that group related events. For example, LOGIN_ERROR shares the
 * Login category with the login success and abort events.
 */
package app.feature

import app.analytics.events.TrackingEvent

/**
 * labelKey defaults to null, and only CLICK_LOGIN_SUBMIT and LOGIN_ERROR pass one.
 */
enum class AnalyticsEvent(override val event: String, val category: String, val action: String, val labelKey: String? = null) : TrackingEvent {
    CLICK_FORGOT_PASSWORD("login_forgot_password_clicked", "Login", "Forgot Password Clicked"),
    FORGOT_PASSWORD_ERROR("login_forgot_password_error", "Login", "Forgot Password Error"),
    FORGOT_PASSWORD_SUCCESS("login_forgot_password_success", "Login", "Forgot Password Success"),
    CLICK_LOGIN_SUBMIT("login_clicked", "Login", "Login Clicked", ""),
    /**
     * Its label key is the ERROR parameter's string, so it changes whenever that AnalyticsParam
     * value changes.
     */
    LOGIN_ERROR("login_error", "Login", "Login Error", AnalyticsParam.ERROR.param),
    LOGIN_ABORTED("login_aborted", "Login", "Login Aborted"),
    LOGIN_SUCCESS("login_success", "Login", "Login Success"),
    LOGIN_AUTO_SHOWN("login_auto_shown", "Login", "Login Auto Shown"),
    CLICK_READ_TERMS("read_terms_clicked", "Terms", "Read Terms Clicked"),
    TERMS_SUCCESS("term_consent_given", "Terms", "Terms Consent Given"),
    TERMS_ERROR("terms_error", "Terms", "Terms Error"),
    TERMS_ABORTED("terms_aborted", "Terms", "Terms Aborted"),
    PHONE_VERIFICATION_CODE_REQUESTED("mobileverification_code_requested", "Mobile Verification", "Code Requested"),
    PHONE_VERIFICATION_SUCCESS("mobileverification_success", "Mobile Verification", "Verification Success"),
    PHONE_VERIFICATION_ERROR("mobileverification_error", "Mobile Verification", "Verification Error"),
    PHONE_VERIFICATION_ABORTED("mobileverification_aborted", "Mobile Verification", "Verification Aborted"),
    PARENTAL_VERIFICATION_SUCCESS("parental_control_success", "Parental Control", "Success"),
    PARENTAL_VERIFICATION_ERROR("parental_control_error", "Parental Control", "Error"),
    PARENTAL_VERIFICATION_ABORTED("parental_control_aborted", "Parental Control", "Aborted"),
    USER_EDIT_SUCCESS("user_edit_success", "User Edit", "User Edit Success"),
    PASSWORD_EDIT_SUCCESS("password_edit_success", "Password Edit", "Password Edit Success"),
    POSTER_SHOWN("poster_shown", "Poster", "Shown"),
    POSTER_CLICK("poster_click", "Poster", "Click"),
    /**
     * Filed under the Poster Buy category along with the cart and purchase events, not under
     * Poster.
     */
    POSTER_ERROR("posterbuy_error", "Poster Buy", "Error"),
    ADD_TO_CART("add_to_cart", "Poster Buy", "Add to Cart"),
    REMOVE_FROM_CART("remove_from_cart", "Poster Buy", "Remove from Cart"),
    ECOMMERCE_PURCHASE("ecommerce_purchase", "Poster Buy", "Purchase"),
    /**
     * This is the only constant in its category.
     */
    PURCHASE_ACTIVATION("disney_connect_after_purchase", "Disney", "Connect After Purchase")
}

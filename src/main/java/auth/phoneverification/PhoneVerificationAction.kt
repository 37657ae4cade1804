package auth.phoneverification

/**
 * What the phone verification screen asks for: a code sent to the phone number, or checking the
 * entered code.
 */
enum class PhoneVerificationAction {
    CODE_REQUESTED,
    CODE_VERIFIED,
}

/*
 * Screen state pairing the latest verification result, null before any, with the entered phone
 * number.
 */
package auth.phone

data class PhoneVerificationViewState(
    val result: PhoneVerificationResult? = null,
    val phoneNumber: String = ""
)

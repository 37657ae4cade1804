/*
 * The web QR screen states: Idle, Qr holding the display texts and image URL, and Expired.
 */
package app.injection2

sealed class WebQrViewState {
    object Idle : WebQrViewState()

    data class Qr(
        val title: String,
        val step1Text: String,
        val step2Text: String?,
        val linkText: String?,
        val psText1: String?,
        val psText2: String?,
        val qrImageUrl: String
    ) : WebQrViewState()

    object Expired : WebQrViewState()
}

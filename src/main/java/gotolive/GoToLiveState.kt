/*
 * Models the go-to-live prompt as hidden, shown with an asset's title, image and optional
 * countdown, or timed out.
 */
package gotolive

sealed class GoToLiveState {
    object Hidden : GoToLiveState()
    data class Show(
        val assetId: Long,
        val title: String,
        val image: String?,
        val countDownSeconds: Int? = null,
    ) : GoToLiveState()
    data class Timeout(
        val assetId: Long,
        val forceRedirect: Boolean,
    ) : GoToLiveState()
}

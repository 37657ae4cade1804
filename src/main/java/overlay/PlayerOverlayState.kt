/*
 * Describes whether a player overlay is shown; Visible carries text, a Banner or Inline type, a
 * skip position defaulting to zero, sponsVisible and defaultY.
 */
package overlay

/**
 * Sealed state for player overlays.
 */
sealed class PlayerOverlayState {
    
    object Hidden : PlayerOverlayState()
    
    data class Visible(
        val text: String,
        val skipPosition: Long = 0,
        val type: OverlayType,
        val sponsVisible: Boolean,
        val defaultY: Float
    ) : PlayerOverlayState()
    
    sealed class OverlayType {
        object Banner : OverlayType()
        object Inline : OverlayType()
    }
}

package transition

import android.view.View
import androidx.transition.Visibility

/**
 * Defines how surfaces should change visibility. [Instant.hidingStrategyVisibilityFlag] and
 * [Animate.hidingStrategyVisibilityFlag] are [View] visibility flags.
 */
sealed class VisibilityStrategy {

    /**
     * Specifies that the surface should be hidden at once, with [hidingStrategyVisibilityFlag].
     */
    data class Instant(
        val hidingStrategyVisibilityFlag: Int = View.INVISIBLE,
    ) : VisibilityStrategy()

    /**
     * Specifies that the surface should be gone.
     */
    object Gone : VisibilityStrategy()

    /**
     * Specifies that the surface should be hidden, and animate the [animation] when showing/hiding.
     */
    data class Animate(
        val animation: Visibility,
        val hidingStrategyVisibilityFlag: Int = View.INVISIBLE,
    ) : VisibilityStrategy()
}

/*
 * After layout, enlarges the close button's hit area and makes the continue-watching view forward
 * touches inside that area to the button.
 */
package valnovex

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.ui.view.MidAdsBinding
import no.tv2.android.player.phone.ui.creator.features.ValnoVexContinueWatchingView

internal class ContinueWatchingTouchAreaListener(
    private val playerBinding: MidAdsBinding,
    private val continueWatchingView: ValnoVexContinueWatchingView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters at once, so this runs only on the first layout change.
        view.removeOnLayoutChangeListener(this)

        // Enlarge the close button's touch area and delegate touches on the view to it
        val touchTarget = Rect()
        playerBinding.closeButton.getHitRect(touchTarget)
        // Example: a 48 by 48 hit rect becomes 144 by 144, growing right and down only.
        touchTarget.right += touchTarget.width() * 2
        touchTarget.bottom += touchTarget.height() * 2

        continueWatchingView.touchDelegate = TouchDelegate(touchTarget, playerBinding.closeButton)
    }
}

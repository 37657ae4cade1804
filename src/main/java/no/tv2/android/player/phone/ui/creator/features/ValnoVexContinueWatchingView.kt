/*
 * Phone layout for the continue-watching prompt, exposing its close, continue and start-over
 * buttons, background image and title to the shared creator base. The binding is inflated into
 * this view on first access to any of those properties. That step also turns the whole view black,
 * hidden and click-absorbing, and enlarges the close button's tap area once it has been laid out.
 */
package no.tv2.android.player.phone.ui.creator.features

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import databinding.PlayerViewContinueWatchingBinding
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator

class ValnoVexContinueWatchingView(
    context: Context
) : PlayerContinueWatchingCreator.PlayerContinueWatching(context) {

    /**
     * Inside apply, setBackgroundColor, visibility and isClickable resolve to this view, not the
     * binding; being clickable makes it consume taps so they don't reach views beneath it.
     */
    private val binding by lazy {
        PlayerViewContinueWatchingBinding.inflate(LayoutInflater.from(context), this).apply {
            setBackgroundColor(Color.BLACK)
            visibility = GONE
            isClickable = true

            // Enlarge the close button's touch area without changing its size
            btnBackContinueWatching.doOnLayout {
                // The hit rect is in parent coordinates, so multiplying scales its edges rather
                // than its size: a rect of (10, 20, 50, 60) becomes right 150 and bottom 180. The
                // area grows toward the bottom-right, and grows more the farther the button sits
                // from the top-left.
                val rect = Rect()
                btnBackContinueWatching.getHitRect(rect)
                rect.bottom *= 3
                rect.right *= 3
                this@ValnoVexContinueWatchingView.touchDelegate = TouchDelegate(rect, btnBackContinueWatching)
            }
        }
    }

    override val buttonClose: View get() = binding.btnBackContinueWatching

    override val buttonContinue: View get() = binding.btnContinueWatching

    override val buttonStartOver: View get() = binding.btnStartOver

    override val imageBackground: ImageView get() = binding.backgroundImage

    override val textTitle: TextView get() = binding.continueWatchingTitle

}

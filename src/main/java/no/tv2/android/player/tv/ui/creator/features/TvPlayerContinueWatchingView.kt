/*
 * Gives the shared continue watching feature its TV views: a background image, a title, continue
 * and start over buttons, and no close button. The layout is inflated into this view only when the
 * base class first reads one of these properties.
 */
package no.tv2.android.player.tv.ui.creator.features

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import databinding.ContinueWatchingBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator

class TvPlayerContinueWatchingView(context: Context) : PlayerContinueWatchingCreator.PlayerContinueWatching(context) {

    /**
     * Inside apply, setBackgroundColor and isVisible act on this container, not on the binding.
     * The first read of any view property therefore also turns the container black and hides it.
     */
    private val bindingLazy = lazy {
        ContinueWatchingBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.tv_player_view_continue_watching, this)
        ).apply {
            setBackgroundColor(Color.BLACK)
            isVisible = false
        }
    }

    /**
     * Every property getter goes through here, so whichever getter runs first triggers the
     * inflation.
     */
    private val binding: ContinueWatchingBinding
        get() = bindingLazy.value

    override val imageBackground: ImageView get() {
        return binding.backgroundImage
    }

    override val textTitle: TextView get() {
        return binding.continueWatchingTitle
    }

    override val buttonContinue: View get() {
        return binding.btnContinueWatching
    }

    override val buttonStartOver: View get() {
        return binding.btnStartOver
    }

    /**
     * Returning null means the TV layout provides no close button to the base class.
     */
    override val buttonClose: View? get() {
        return null
    }
}

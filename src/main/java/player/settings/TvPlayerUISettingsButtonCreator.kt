/*
 * Builds the TV player's settings button and connects it to a player UI session. The button gets
 * fixed focus neighbours, an optional style, an icon with a selector tint, and starts hidden. A
 * coroutine in the session's state scope makes it visible on a Playing audio event. Clicks
 * dispatch PlayerViewClicked on the player session's events, and the optional click handler is
 * then handed the view and the UI session's events.
 */
package player.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.player.controls2.ClickEffect
import app.player.controls2.PlayerUISettingsButtonProperties
import app.ui.views.CircularRippleFactory
import app.services.PlayerUiEventManager
import app.ui.layout2.LayoutConstants
import app.ui.layout.ViewComponent
import app.player.view.PlayerComponent
import app.player.view.PlayerViewCreator
import app.player.events2.PlayerViewClicked
import app.player.controls.ReferenceString
import settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent as MediaPlayerEvent
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.settings.TvPlayerUISettingsButtonView
import playercontrols.AdViewController
import player.ui3.PlayerUiSession

class TvPlayerUISettingsButtonCreator(
    private val uiEventManager: PlayerUiEventManager,
    private val drawable: Drawable,
    private val style: PlayerUISettingsButtonProperties? = null,
    private val clickHandler: AdViewController<in View>? = SettingsViewModel(),
) : ViewComponent() {

    /**
     * Applied to the new button before visibility and styling are set; by default it changes
     * nothing.
     */
    private var viewInitializer: (ImageButton) -> Unit = NoOpButtonInitializer
    override var layoutParams: ViewGroup.LayoutParams = LayoutConstants.wrapContentParams

    override val defaultSettings: PlayerViewCreator.NamedItem = ReferenceString("")

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val view = TvPlayerUISettingsButtonView(context, uiEventManager)
        view.id = R.id.player_settings
        // D-pad focus moves up to the skip control and down to the seekbar.
        view.nextFocusUpId = R.id.player_skip
        view.nextFocusDownId = R.id.player_seekbar

        val session = uiSession.playerSession

        viewInitializer(view)
        // Hidden here, so it stays hidden until the Playing event below shows it.
        view.visibility = View.GONE

        style?.let {
            // With RippleEffect the style background is wrapped in a circular ripple, and with
            // HighlightEffect it is used as is. Without a style the view keeps its own background
            // and padding.
            view.background = when (it.onClickEffect) {
                ClickEffect.RippleEffect -> CircularRippleFactory.createCircularRippleDrawable(
                    view.context,
                    it.background
                )

                ClickEffect.HighlightEffect -> it.background
            }

            // The same padding is used on all four sides, so a drawablePadding of 12 gives 12 px
            // on each edge.
            val paddingPx = it.drawablePadding
            view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }

        view.contentDescription = view.context.getString(R.string.player_settings_title)
        view.layoutParams = layoutParams
        view.setImageDrawable(drawable)
        view.imageTintList = ContextCompat.getColorStateList(view.context, R.color.tv_player_settings_selector)
        // Clicks go to the player session's events, while the visibility watcher and the click
        // handler use the UI session's events.
        view.setOnClickListener(
            { session.events.dispatch(PlayerViewClicked) }
        )

        uiSession.state.launch {
            // The button stays hidden until playback has started.
            uiSession.events.audioEvents.onEach { event ->
                if (event is MediaPlayerEvent.PlayerState.Playing) {
                    // The visibility change is switched to the main thread because Android views
                    // must only be changed there.
                    withContext(Dispatchers.Main) {
                        view.visibility = View.VISIBLE
                    }
                }
            }.launchIn(this)
            // Called after the visibility watcher is launched as its own child job, so if this
            // call suspends it does not block that watcher. A null handler is skipped.
            clickHandler?.collectEvents(view, uiSession.events)
        }
        return view
    }
}

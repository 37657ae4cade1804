/*
 * Builds a two-state icon button for the player controls that swaps between an opened and a closed
 * drawable. build() creates a PlayerUIControlsButtonView, applies the optional icon, padding and
 * background from buttonSettings, makes clicks dispatch PlaybackStopped, and runs applyProperties.
 * It then launches two collectors in the session's state scope, each given this creator and the
 * view. The toggled flag is shared state: every updateIcon call flips it, so the icon and
 * background alternate with each call.
 */
package app.player.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.player.view.PlayerViewCreator.NamedItem
import app.sync.SyncUtils
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.ui.layout2.LayoutConstants
import app.ui.views.CircularRippleFactory
import app.player.controls2.ClickEffect
import app.player.controls2.PlayerUISettingsButtonProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.player.events2.PlayerEvent as UserEvent
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonView
import playercontrols.AdViewController
import player.ui3.PlayerUiSession
import transition.VisibilityAnimator
import settings.SettingsViewModel as DefaultViewController

class ToggleButtonCreator(
    private val drawableClosed: Drawable,
    private val drawableOpened: Drawable,
    private val buttonSettings: PlayerUISettingsButtonProperties? = null,
    private val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
    val adViewController: AdViewController<in View>? = DefaultViewController(),
    private val applyProperties: (PlayerUIControlsButtonView) -> Unit = DefaultPropertiesApplier,
    reference: String = ""
) : ViewComponent() {

    /**
     * Starts true, so the first updateIcon call, made in build() when buttonSettings is set, flips
     * it to false and shows drawableClosed. There is one flag per creator, so every button this
     * instance builds shares it.
     */
    private var toggled = true
    /**
     * Backing store for layoutParams; it starts as wrap-content params and is assigned to each
     * view at build time.
     */
    private var layoutParams4: ViewGroup.LayoutParams = LayoutConstants.wrapContentParams
    /**
     * Wraps the reference string and is returned by defaultSettings.
     */
    private val referenceKey = NamedOption(reference)

    /**
     * Each call wraps the session's audioEvents in a new SubtitleTrackEventFlow.
     */
    internal fun subtitleTrackEvents(uiSession: PlayerUiSession): SubtitleTrackEventFlow {
        val events = uiSession.events.audioEvents
        return SubtitleTrackEventFlow(events)
    }

    override var layoutParams: ViewGroup.LayoutParams
        get() = layoutParams4
        set(toSet) { layoutParams4 = toSet }

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val playerSession = uiSession.playerSession
        return PlayerUIControlsButtonView(
            context,
            listener = visibilityAnimation
        ).apply {
            // With settings, the icon is set (flipping toggled) and the same padding is applied on
            // all four sides; without them, build sets no icon and no padding.
            buttonSettings?.let { settings ->
                updateIcon(this@apply)
                settings.drawablePadding.let { padding ->
                    setPadding(padding, padding, padding, padding)
                }
            }
            contentDescription = context.getString(R.string.button_settings)
            // Reads the backing field, so a value assigned through layoutParams before build() is
            // applied to the view.
            this.layoutParams = layoutParams4
            // A click opens or closes the settings panel, which follows PlaybackStopped.
            setOnClickListener { playerSession.events.dispatch(UserEvent.PlaybackStopped) }
            applyProperties(this@apply)

            // Both collectors run in uiSession.state and keep running until they finish or that
            // scope is cancelled.
            uiSession.state.launch {
                SettingsButtonBuildCollector(uiSession, this@ToggleButtonCreator, this@apply).build(this)
            }
            // An independent second coroutine; neither waits for the other, so which one acts
            // first is not fixed.
            uiSession.state.launch {
                SettingsEventCollector(uiSession, this@ToggleButtonCreator, this@apply).build(this)
            }
        }
    }

    override val defaultSettings: NamedItem
        get() = referenceKey

    /**
     * Public so that other code, such as the collectors, can call it. Each call flips toggled, so
     * two calls in a row return the button to its earlier look.
     */
    fun updateIcon(button: ImageButton) {
        toggled = toggled.not()
        val icon = if (toggled) drawableOpened else drawableClosed
        button.setImageDrawable(icon)

        // The background changes only when buttonSettings exist; otherwise only the icon changes.
        buttonSettings?.let { settings ->
            val background = when (settings.onClickEffect) {
                // The ripple wraps backgroundOpened when toggled, otherwise background. For
                // example, after the first call toggled is false, so the ripple wraps
                // settings.background.
                ClickEffect.RippleEffect -> {
                    CircularRippleFactory.createCircularRippleDrawable(
                        button.context,
                        if (toggled) settings.backgroundOpened else settings.background
                    )
                }
                // The highlight effect uses the plain background in both states, so only the icon
                // shows the toggle.
                ClickEffect.HighlightEffect -> settings.background
            }
            button.background = background
        }
    }

    /**
     * Default applyProperties, which leaves the view unchanged.
     */
    private object DefaultPropertiesApplier : (PlayerUIControlsButtonView) -> Unit {
        override fun invoke(view: PlayerUIControlsButtonView) = Unit
    }
}

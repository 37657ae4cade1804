/*
 * Builds the player control buttons and wires each one to a player UI session. A creator supplies
 * a drawable, a style and a factory; build asks the factory for the button, then launches attachTo
 * in the session's state scope, so listeners and flow collectors live as long as that scope. Each
 * of the five subclasses first styles the button through applyButtonStyle, then binds clicks,
 * D-pad holds and state collectors to the session's player: rewind, play or pause, fast-forward,
 * seek to live, or a supplied player function. Mutable fields such as the play/pause state are
 * shared between a collector and a click listener on the same creator.
 */
package app.player.controls

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import settings.SettingsViewModel as NoOpAdViewController
import app.player.controls2.ClickEffect
import app.player.controls2.PlayerControlsUIButtonProperties
import app.player.state.PlayPauseState
import app.sync.SyncUtils
import app.player.view.PlayerViewCreator.NamedItem
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import app.ui.layout2.LayoutConstants
import app.ui.views.CircularRippleFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.tv2.android.lib.player.ui.creator.view.PlayerUIButtonFactory
import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonFactory
import player.ui3.PlayerUiSession
import playercontrols.AdViewController
import transition.VisibilityAnimator

@Suppress("LongParameterList")
sealed class PlayerControlsButtonCreator : ViewComponent() {

    abstract fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession)

    abstract val contentDescription: String
    abstract val drawable: Drawable
    abstract val playerControlsButtonViewFactory: PlayerUIButtonFactory
    abstract val visibilityAnimation: VisibilityAnimator
    abstract val clickAction: AdViewController<in View>?
    abstract val style: PlayerControlsUIButtonProperties?
    final override var layoutParams: ViewGroup.LayoutParams = LayoutConstants.wrapContentParams
    /**
     * Hook for callers to adjust each created button; set it before build runs, since build reads
     * it once per button.
     */
    var onCreated: (AppCompatImageButton) -> Unit = {}

    /**
     * Returns the factory's button at once; attachTo runs in a launched coroutine, so styling and
     * listeners are not guaranteed to be in place when onCreated sees the button.
     */
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        return playerControlsButtonViewFactory.create(context, this@PlayerControlsButtonCreator, uiSession).apply {
            // Collectors started in attachTo live as long as uiSession.state and stop when it is
            // cancelled.
            uiSession.state.launch { attachTo(this@apply, uiSession) }
            onCreated(this)
        }
    }

    /**
     * Called by the button factory before it returns the button: the click action, if any, follows
     * the session's ad events for this button in the session scope.
     */
    fun bindClickHandlers(button: AppCompatImageButton, uiSession: PlayerUiSession) {
        uiSession.state.launch { ButtonBuildJob(this@PlayerControlsButtonCreator, button, uiSession).run() }
    }

    @Suppress("LongMethod")
    fun applyButtonStyle(imageButton: AppCompatImageButton) {
        // Does nothing when style is null. Inside run, names such as contentDescription and
        // drawable resolve to the style's members if it declares them, otherwise to this
        // creator's.
        style?.run {
            // Layout params, margins and background are replaced only when a size is given; the
            // same horizontalSpacing goes on both sides, so two adjacent buttons end up twice that
            // value apart.
            size?.let { (width, height) ->
                imageButton.layoutParams = LinearLayout.LayoutParams(width.toInt(), height.toInt())
                    .apply {
                        marginStart = horizontalSpacing
                        marginEnd = horizontalSpacing
                    }
                // This when is an expression covering every ClickEffect case, so a new case must
                // be handled here before the code compiles.
                imageButton.background = when (onClickEffect) {
                    ClickEffect.RippleEffect -> CircularRippleFactory.createCircularRippleDrawable(imageButton.context, background)
                    ClickEffect.HighlightEffect -> background
                }
            }

            imageButton.contentDescription = contentDescription
            // Pads all four sides equally before the image is set.
            drawablePadding
                .also { padding ->
                    imageButton.setPadding(padding, padding, padding, padding)
                }.also {
                    imageButton.setImageDrawable(drawable)
                }

            // Inflates the optional state-list animator, which plays on view state changes such as
            // a press, from the resource id after toInt conversion.
            clickAnimatorResource?.also { animator ->
                AnimatorInflater.loadStateListAnimator(imageButton.context, animator.toInt()).also { animatorState ->
                    imageButton.stateListAnimator = animatorState
                }
            }
            // Keeps the button's existing tint when the style gives none.
            imageTintList?.also { imageButton.imageTintList = it }
        }
    }

    companion object {
        /** True for a repeated key-down of the D-pad center key, i.e. while it is held. */
        fun KeyEvent.isDpadCenterLongPress(): Boolean =
            action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER && repeatCount > 0
    }

    @Suppress("LongParameterList")
    class DrawableButtonCreator(
        override val drawable: Drawable,
        val resourceId: Int,
        override val style: PlayerControlsUIButtonProperties? = null,
        override val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
        override val clickAction: AdViewController<in View>? = NoOpAdViewController(),
        override val contentDescription: String = "",
        override val playerControlsButtonViewFactory: PlayerUIButtonFactory = PlayerUIControlsButtonFactory(),
        reference: String = ""
    ) : PlayerControlsButtonCreator() {

        /**
         * A single press reaches the click listener and rewinds once; holding D-pad center sends
         * repeated key-downs, and each one is consumed here with another rewind.
         */
        override fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession) {
            applyButtonStyle(imageButton)
            imageButton.setOnKeyListener { _, _, event ->
                if (event.isDpadCenterLongPress()) {
                    uiSession.playerSession.rewind()
                    true
                } else {
                    // Returning false leaves all other keys, including the first center press, to
                    // the default handling, which produces the click.
                    false
                }
            }
            imageButton.setOnClickListener { uiSession.playerSession.rewind() }
            // Collects audio position events for the life of the session scope; the button is
            // enabled only above position 0, so at 0 it is disabled while 1 enables it.
            uiSession.state.launch {
                uiSession.playerSession.events.audioEvents.collect { event ->
                    if (event is PlayerEvent.Position) {
                        imageButton.isEnabled = event.playbackPosition > 0
                    }
                }
            }
        }

        /**
         * Each read returns the constructor's reference, which is empty by default.
         */
        override val defaultSettings: NamedItem = object : NamedItem {
            override val name: String get() = reference
        }
    }

    @Suppress("LongParameterList")
    class PauseablePlayButtonCreator(
        val pauseDrawable: Drawable,
        val playDrawable: Drawable,
        override val style: PlayerControlsUIButtonProperties? = null,
        override val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
        override val clickAction: AdViewController<in View>? = null,
        override val contentDescription: String = "",
        override val playerControlsButtonViewFactory: PlayerUIButtonFactory = PlayerUIControlsButtonFactory(),
        val pauseContentDescription: String = "",
        val playContentDescription: String = "",
        reference: String = "",
    ) : PlayerControlsButtonCreator() {

        override val defaultSettings: NamedItem = object : NamedItem {
            override val name: String get() = reference
        }

        /**
         * Starts as Paused before the first emission; written by the collector below and read by
         * the click listener to choose between pause and play.
         */
        var state: PlayPauseState = PlayPauseState.Paused

        /**
         * Initial image that applyButtonStyle applies; replaced as soon as playPauseState emits.
         */
        override val drawable: Drawable = pauseDrawable

        override fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession) {
            applyButtonStyle(imageButton)
            imageButton.setOnClickListener {
                if (state == PlayPauseState.Paused) {
                    uiSession.playerSession.pause()
                } else {
                    uiSession.playerSession.play()
                }
            }
            uiSession.state.launch {
                // Each emission updates state, the image and the spoken description together, so
                // the click behaviour and what the button shows stay in step.
                uiSession.playerSession.playPauseState.collect { newState ->
                    state = newState
                    val showsPause = newState == PlayPauseState.Paused
                    imageButton.setImageDrawable(if (showsPause) pauseDrawable else playDrawable)
                    imageButton.contentDescription =
                        if (showsPause) pauseContentDescription else playContentDescription
                }
            }
        }
    }

    @Suppress("LongParameterList")
    class Forward(
        override val drawable: Drawable,
        val resourceId: Int,
        override val style: PlayerControlsUIButtonProperties? = null,
        override val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
        override val clickAction: AdViewController<in View>? = NoOpAdViewController(),
        override val contentDescription: String = "",
        override val playerControlsButtonViewFactory: PlayerUIButtonFactory = PlayerUIControlsButtonFactory(),
        reference: String = "",
    ) : PlayerControlsButtonCreator() {

        companion object {
            const val DEFAULT_FLAGS = 0
        }

        override fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession) {
            applyButtonStyle(imageButton)
            // Same key handling as the rewind button: a held D-pad center fast-forwards on every
            // repeat, and other keys fall through.
            imageButton.setOnKeyListener { _, _, event ->
                if (event.isDpadCenterLongPress()) {
                    uiSession.playerSession.fastForward()
                    true
                } else {
                    false
                }
            }
            imageButton.setOnClickListener { uiSession.playerSession.fastForward() }
            uiSession.state.launch {
                // Each position event builds a throwaway enabler and applies it on the main
                // dispatcher, since the collector runs on whatever dispatcher the session scope
                // uses.
                uiSession.playerSession.events.audioEvents.collect { event ->
                    if (event is PlayerEvent.Position) {
                        withContext(Dispatchers.Main) {
                            ForwardButtonEnabler(imageButton, event).updateEnabled()
                        }
                    }
                }
            }
        }

        override val defaultSettings: NamedItem = object : NamedItem {
            override val name: String get() = reference
        }
    }

    @Suppress("LongParameterList")
    class LiveIndicatorButtonCreator(
        val context: Context,
        override val drawable: Drawable,
        override val style: PlayerControlsUIButtonProperties? = null,
        override val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
        override val clickAction: AdViewController<in View>? = NoOpAdViewController(),
        override val contentDescription: String = "",
        override val playerControlsButtonViewFactory: PlayerUIButtonFactory = PlayerUIControlsButtonFactory(),
        val backgroundOverride: Drawable? = null,
        reference: String = "",
    ) : PlayerControlsButtonCreator() {

        override val defaultSettings: NamedItem = object : NamedItem {
            override val name: String get() = reference
        }

        /**
         * Holds the background after styling, captured before any override replaces it; reading it
         * before attachTo runs throws UninitializedPropertyAccessException.
         */
        lateinit var previousBackground: Drawable
        /**
         * Resolved lazily on first use from the stored context, so constructing the creator does
         * not touch resources.
         */
        private val liveIndicatorColorListActive: ColorStateList by lazy {
            ColorStateList.valueOf(context.getColor(android.R.color.holo_red_light))
        }
        private val liveIndicatorColorListInactive: ColorStateList by lazy {
            ColorStateList.valueOf(context.getColor(android.R.color.white))
        }

        // Restarts the indicator animation each time it ends.
        private val animationCallback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                (drawable as? AnimatedVectorDrawable)?.start()
            }
        }

        override fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession) {
            applyButtonStyle(imageButton)
            // Captures the styled background first; the override is applied only when one was
            // given, otherwise the styled background stays.
            previousBackground = imageButton.background
            backgroundOverride?.let(imageButton::setBackground)
            // Starts in the active look before isAtLiveEdge first emits.
            imageButton.imageTintList = liveIndicatorColorListActive
            startAnimation(imageButton)
            imageButton.setOnClickListener { uiSession.playerSession.seekToLive() }
            uiSession.state.launch {
                // True switches to the red tint and restarts the animation; false switches to
                // white and stops it.
                uiSession.playerSession.isAtLiveEdge.collect { atLiveEdge ->
                    if (atLiveEdge) {
                        imageButton.imageTintList = liveIndicatorColorListActive
                        startAnimation(imageButton)
                    } else {
                        imageButton.imageTintList = liveIndicatorColorListInactive
                        stopAnimation(imageButton)
                    }
                }
            }
        }

        /**
         * Example: a duration scale of 0.5 or 0 skips the animation, while 1 or higher starts it;
         * with no stored value the 1f default applies, so it starts. The callback is registered
         * after start, so each end restarts the drawable.
         */
        fun startAnimation(button: ImageButton) {
            val avd = button.drawable as? AnimatedVectorDrawable
            // Only animate when system animations are not scaled down.
            if (avd != null && Settings.System.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                ) >= 1.0f
            ) {
                avd.start()
                AnimatedVectorDrawableCompat.registerAnimationCallback(avd, animationCallback)
            }
        }

        private fun stopAnimation(button: ImageButton) {
            val avd = button.drawable as? AnimatedVectorDrawable
            if (avd != null) {
                // Unregistering before stop keeps the end callback from restarting the drawable
                // afterwards.
                AnimatedVectorDrawableCompat.unregisterAnimationCallback(avd, animationCallback)
                avd.stop()
            }
        }
    }

    @Suppress("LongParameterList")
    class ClickFunctionButtonCreator(
        override val drawable: Drawable,
        /**
         * The action performed on the player when this button is clicked.
         */
        val clickFunction: VideoPlayer.() -> Unit,
        override val style: PlayerControlsUIButtonProperties? = null,
        override val visibilityAnimation: VisibilityAnimator = SyncUtils.INSTANCE,
        override val clickAction: AdViewController<in View>? = NoOpAdViewController(),
        override val contentDescription: String = "",
        override val playerControlsButtonViewFactory: PlayerUIButtonFactory = PlayerUIControlsButtonFactory(),
        reference: String = "",
    ) : PlayerControlsButtonCreator() {

        /**
         * Optional hook run on every attach, with the session's player as receiver and before the
         * click listener is set; null skips it.
         */
        var onBind: (VideoPlayer.(ImageButton) -> Unit)? = null

        override fun attachTo(imageButton: AppCompatImageButton, uiSession: PlayerUiSession) {
            applyButtonStyle(imageButton)
            onBind?.invoke(uiSession.playerSession, imageButton)
            // Each click runs clickFunction with the session's player as receiver.
            imageButton.setOnClickListener { clickFunction(uiSession.playerSession) }
        }

        override val defaultSettings: NamedItem = object : NamedItem {
            override val name: String get() = reference
        }
    }
}

/*
 * Renders a TV detail header made of a play button, a resume progress bar, a loading spinner and a
 * row of action buttons built at runtime inside a Flow. updateState compares the incoming
 * HeaderState with the one kept in `state` and rebuilds only the parts whose inputs changed. It
 * then recomputes the header's own visibility and stores the new state. Clicks are passed out
 * through playHeaderViewListener, which may be null. setFocusLinks reads the visibility that
 * updateState leaves behind, so it gives current links only after an update.
 */
package no.tv2.android.ai.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.content5.CallToAction
import app.content5.PlaybackAction
import app.feed.CtaIcons
import no.amedia.direktesport.R
import no.tv2.android.ui.tv.customview.TvButton
import app.season.state.HeaderState
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext

class TvPlayHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives play button clicks and clicks on each generated action button; the action passed is
     * the CallToAction that button was built from.
     */
    interface PlayHeaderViewListener {
        fun onPlayClicked()
        fun onActionSelected(action: CallToAction)
    }

    private val loadingProgressBar: ProgressBar
    private val assetProgressBar: ProgressBar
    private val playButton: Button
    private val playFrame: ViewGroup
    private val actionsFlow: Flow
    var playHeaderViewListener: PlayHeaderViewListener? = null
    /**
     * Last applied state. It starts at EMPTY, so on the first update any section whose inputs
     * equal EMPTY's is left untouched.
     */
    private var state = HeaderState.EMPTY

    init {
        View.inflate(context, R.layout.tv_widget_detail_play, this)

        // Lets children draw beyond this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false

        loadingProgressBar = findViewById(R.id.play_loading)
        assetProgressBar = findViewById(R.id.asset_progress_bar)
        playButton = findViewById(R.id.btn_play)
        playFrame = findViewById(R.id.frame_play)
        actionsFlow = findViewById(R.id.frame_actions_flow)

        // The listener is read at click time, so it can be set or replaced after construction.
        playButton.setOnClickListener { playHeaderViewListener?.onPlayClicked() }
    }

    /**
     * Only views registered with actionsFlow count as seldenix buttons, because they are looked up
     * through the Flow's referenced ids.
     */
    private fun getSeldenixButtons() = actionsFlow
        .referencedIds
        .map { findViewById<View>(it) }

    // region Update functions
    fun updateState(newState: HeaderState) {
        val isPlaying = newState.playbackState.playing

        // A progress of -1 or 0 hides the bar, and any other value shows it. For example, 40 sets
        // the bar to 40, makes it visible and formats 40 into the accessibility text.
        if (state.progress != newState.progress) {
            assetProgressBar.progress = newState.progress
            assetProgressBar.contentDescription =
                context.getString(R.string.continue_watching_progress, newState.progress)
            val assetVisibility = when (newState.progress) {
                -1, 0 -> GONE
                else -> VISIBLE
            }
            if (assetProgressBar.visibility != assetVisibility) {
                assetProgressBar.visibility = assetVisibility
            }
        }

        // A change in actions also refreshes the play button, even though actions are not among
        // the values passed to it.
        if (state.upcoming != newState.upcoming
            || state.playerButtonText != newState.playerButtonText
            || state.actions != newState.actions || state.progress != newState.progress
        ) {
            // An upcoming item shows its availableFrom as the label with the future icon.
            // Otherwise the label is playerButtonText, and when that is null, progress -1 or 0
            // picks the start label while any other progress picks the continue label.
            newState.upcoming?.let {
                updatePlayButton(
                    it.availableFrom,
                    true,
                    false
                )
            } ?: run {
                updatePlayButton(
                    newState.playerButtonText,
                    newState.progress == -1
                            || newState.progress == 0,
                    true
                )
            }
        }

        if (state.isPlayableNow() != newState.isPlayableNow()
            || state.playbackState != newState.playbackState
        ) {
            val isPlayable = newState.isPlayableNow()
            val isLoading = newState.playbackState.loading
            val loadingVisibility = if (isLoading) VISIBLE else GONE
            if (loadingProgressBar.visibility != loadingVisibility) {
                loadingProgressBar.visibility = loadingVisibility
            }
            // While loading, the seldenix buttons are hidden so only the spinner shows.
            getSeldenixButtons().forEach {
                val buttonVisibility = if (isLoading) GONE else VISIBLE
                if (it.visibility != buttonVisibility) {
                    it.visibility = buttonVisibility
                }
            }

            // The play frame shows only when the item is playable now, not playing and not
            // loading. For example, playable, not playing and loading gives GONE.
            if (isPlayable && !isPlaying) {
                val playFrameVisibility = if (isLoading) GONE else VISIBLE
                if (playFrame.visibility != playFrameVisibility) {
                    playFrame.visibility = playFrameVisibility
                }
            } else {
                if (playFrame.visibility != GONE) {
                    playFrame.visibility = GONE
                }
            }
        }

        // Action buttons are rebuilt from scratch: each old button is detached from both the Flow
        // and this layout before the new ones are added.
        if (state.actions != newState.actions || state.upcoming != newState.upcoming) {
            val seldenixActions = newState.actions
            getSeldenixButtons().forEach {
                actionsFlow.removeView(it)
                removeView(it)
            }

            if (seldenixActions.isNotEmpty()) {
                val buttons = mutableListOf<TvButton>()
                seldenixActions.forEachIndexed { index, action ->
                    val style = when (index) {
                        0 -> when {
                            CtaIcons.hasCallToAction(action) -> R.style.SumoTv_Widget_Button_Primary_SeldenixPrimaryIcon
                            else -> R.style.SumoTv_Widget_Button_Primary_SeldenixPrimary
                        }

                        else -> when {
                            CtaIcons.hasCallToAction(action) -> R.style.SumoTv_Widget_Button_Secondary_SeldenixSecondaryIcon
                            else -> R.style.SumoTv_Widget_Button_Secondary_SeldenixSecondary
                        }
                    }
                    // The style reaches the button through a themed context, because a view's
                    // style is fixed when it is constructed.
                    val button = TvButton(ThemedContext(context, style)).apply {
                        // A fresh id is needed because the Flow tracks its members by id, and
                        // getSeldenixButtons finds them through those ids.
                        id = generateViewId()
                        layoutParams =
                            LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        text = action.text
                        val icon = when (action.type) {
                            // A purchase with access type "credit" gets the clip icon and other
                            // purchases get the cart. Unlisted types map to 0, which sets no start
                            // drawable.
                            PlaybackAction.PURCHASE -> when (action.purchaseParameters?.accessType) {
                                "credit" -> R.drawable.ic_cta_clip
                                else -> R.drawable.ic_cta_cart
                            }

                            PlaybackAction.ACTIVATE_DISNEY -> R.drawable.ic_cta_connect
                            PlaybackAction.EXTERNAL_APP_PLAY -> R.drawable.ic_cta_play
                            else -> 0
                        }
                        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                        setOnClickListener { playHeaderViewListener?.onActionSelected(action) }
                        nextFocusDownId = R.id.details_description
                    }
                    buttons.add(button)
                }
                // Each button is added to this layout before the Flow references it, because the
                // Flow positions views that are children of its parent.
                buttons.forEach {
                    addView(it)
                    actionsFlow.addView(it)
                }
            }
        }

        // Checked on every call, not only on change: the header collapses unless a play frame, an
        // seldenix button or the loading spinner is showing.
        visibility =
            if (playFrame.visibility == VISIBLE || getSeldenixButtons().isNotEmpty() || loadingProgressBar.visibility == VISIBLE) {
                VISIBLE
            } else {
                GONE
            }
        // Stored last so that every comparison above is made against the previous state.
        state = newState
    }

    /**
     * Links D-pad focus both ways between view and the play button, or else the first seldenix
     * button; with neither, no focus ids change.
     */
    fun setFocusLinks(view: TextView) {
        if (playFrame.visibility == VISIBLE) {
            view.nextFocusUpId = playButton.id
            playButton.nextFocusDownId = view.id
        } else {
            getSeldenixButtons().firstOrNull()?.let { button ->
                view.nextFocusUpId = button.id
                button.nextFocusDownId = view.id
            }
        }
    }

    fun updatePlayButton(
        playButtonText: String?,
        isStart: Boolean,
        isPlayable: Boolean
    ) {
        // When the text is null, the label falls back to a start or continue string chosen by
        // isStart.
        playButton.text = playButtonText
            ?: if (isStart) {
                resources.getString(R.string.details_button_play_start_movie)
            } else {
                resources.getString(R.string.details_button_play_continue_movie)
            }
        // The description takes the raw text, so it stays null when a fallback label is shown.
        playButton.contentDescription = playButtonText
        val icon =
            when (isPlayable) {
                true -> R.drawable.ic_cta_play
                else -> R.drawable.ic_cta_future
            }

        playButton.setCompoundDrawablesWithIntrinsicBounds(
            icon, 0, 0, 0
        )
    }

    companion object {
        /**
         * Passed as defStyleAttr, where 0 applies no default style attribute.
         */
        const val DEFAULT_VALUE = 0
    }
}

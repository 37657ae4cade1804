/*
 * Shows the play area of a detail screen: a play button frame, a watch progress bar, a loading
 * spinner and a row of action buttons arranged by a ConstraintLayout Flow. updateAsset compares
 * each part of a new HeaderState with the last stored one, starting from HeaderState.EMPTY, and
 * touches only the views whose inputs changed. It then stores the new state. Clicks on the play
 * button and on each action button go to playHeaderViewListener and are dropped while it is null.
 */
package no.tv2.android.ai.ui.phone.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.content5.CallToAction
import app.content5.PlaybackAction
import app.feed.CtaIcons
import app.season.state.HeaderState
import k.c_2
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button

internal class PlayHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val loadingIndicator: ProgressBar
    private val progressBar: ProgressBar
    private val playButton: Tv2Button
    private val playFrame: ViewGroup
    private val actionsFlow: Flow

    /**
     * This is the last state passed to updateAsset. Every comparison there uses it, so it is
     * replaced only at the end of that method.
     */
    private var assetState = HeaderState.EMPTY
    var playHeaderViewListener: PlayHeaderListener? = null

    init {
        inflate(context, R.layout.widget_detail_play, this)
        loadingIndicator = findViewById(R.id.play_loading)
        progressBar = findViewById(R.id.asset_progress_bar)
        playButton = findViewById(R.id.btn_play)
        playFrame = findViewById(R.id.frame_play)
        actionsFlow = findViewById(R.id.frame_actions_flow)
        playButton.setOnClickListener { playHeaderViewListener?.onPlayClick() }
    }

    /**
     * Seldenix buttons are found through the Flow's referenced ids, so only views registered there
     * count.
     */
    private fun getSeldenixButtons(): List<View> = actionsFlow.referencedIds.toList().map(::findViewById)

    fun updateAsset(newState: HeaderState) {
        // A progress of -1 or 0 hides the bar. A value such as 40 shows the bar at 40, and the
        // content description is formatted with the same 40.
        if (assetState.progress != newState.progress) {
            progressBar.progress = newState.progress
            progressBar.contentDescription = context.getString(R.string.continue_watching_progress, newState.progress)
            with(progressBar) {
                val newVisibility =
                    if (newState.progress == -1 || newState.progress == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                if (visibility != newVisibility) visibility = newVisibility
            }
        }
        val upcomingChanged = assetState.upcoming != newState.upcoming
        val playerButtonTextChanged = assetState.playerButtonText != newState.playerButtonText
        // A change in upcoming also counts as an actions change, so the action buttons are rebuilt
        // whenever an asset becomes upcoming or stops being upcoming.
        val actionsChanged = assetState.actions != newState.actions || upcomingChanged
        if (upcomingChanged || playerButtonTextChanged || actionsChanged) {
            // An upcoming asset shows its availableFrom text with the future icon. Otherwise a
            // null playerButtonText falls back to the start text for progress -1 or 0 and to the
            // continue text for any other value.
            if (newState.upcoming != null) {
                updatePlayButton(newState.upcoming.availableFrom, true, false)
            } else {
                updatePlayButton(
                    newState.playerButtonText,
                    newState.progress == -1 || newState.progress == 0,
                    playable = true
                )
            }
        }
        // The spinner, action buttons and play frame react only to changes in playability or
        // playback state.
        if (assetState.isPlayableNow() != newState.isPlayableNow() ||
            assetState.playbackState != newState.playbackState
        ) {
            val isPlayable = newState.isPlayableNow()
            val isPlaying = newState.playbackState.playing
            val isLoading = newState.playbackState.loading
            val loadingVisibility = if (isLoading) View.VISIBLE else View.GONE
            if (loadingIndicator.visibility != loadingVisibility) loadingIndicator.visibility = loadingVisibility
            // Seldenix buttons hide while loading, so the spinner stands alone.
            getSeldenixButtons().forEach { seldenixButton ->
                val seldenixButtonVisibility = if (isLoading) View.GONE else View.VISIBLE
                if (seldenixButton.visibility != seldenixButtonVisibility) {
                    seldenixButton.visibility = seldenixButtonVisibility
                }
            }
            // The play frame shows only when the asset is playable now, is not playing and is not
            // loading.
            if (isPlayable && !isPlaying) {
                val visibility = if (isLoading) View.GONE else View.VISIBLE
                if (playFrame.visibility != visibility) playFrame.visibility = visibility
            } else {
                if (playFrame.visibility != View.GONE) playFrame.visibility = View.GONE
            }
        }
        if (actionsChanged) {
            val actions = newState.actions
            // Old buttons leave both the Flow and this layout before new ones are made, so their
            // ids no longer stay referenced.
            getSeldenixButtons().forEach {
                actionsFlow.removeView(it)
                removeView(it)
            }
            actions
                .takeIf { it.isNotEmpty() }
                ?.mapIndexed { index, item ->
                    Tv2Button(
                        c_2(
                            context,
                            if (index == 0) {
                                // The first action gets a primary style and the rest get a
                                // secondary style. Each style has an icon variant used when
                                // CtaIcons.hasCallToAction returns true for that item.
                                if (CtaIcons.hasCallToAction(item)) {
                                    R.style.Sumo_Button_Primary_SeldenixPrimaryIcon
                                } else {
                                    R.style.Sumo_Button_Primary_SeldenixPrimary
                                }
                            } else {
                                if (CtaIcons.hasCallToAction(item)) {
                                    R.style.Sumo_Button_Secondary_SeldenixSecondaryIcon
                                } else {
                                    R.style.Sumo_Button_Secondary_SeldenixSecondary
                                }
                            }
                        ),
                        null,
                        0
                    ).apply {
                        // A generated id is needed because the Flow tracks its members by id.
                        id = ViewCompat.generateViewId()
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                        )
                        text = item.text
                        // The visibility pass above ran before these buttons existed, so a new
                        // button hides itself here while loading.
                        if (newState.playbackState.loading) visibility = View.GONE
                        setCompoundDrawablesWithIntrinsicBounds(
                            when (item.type) {
                                // A purchase with accessType "credit" gets the clip icon, and any
                                // other purchase gets the cart. Types not listed pass 0, which
                                // leaves the button without an icon.
                                PlaybackAction.PURCHASE -> when (item.purchaseParameters?.accessType) {
                                    "credit" -> R.drawable.ic_cta_clip
                                    else -> R.drawable.ic_cta_cart
                                }
                                PlaybackAction.ACTIVATE_DISNEY -> R.drawable.ic_cta_connect
                                PlaybackAction.EXTERNAL_APP_PLAY -> R.drawable.ic_cta_play
                                else -> 0
                            }, 0, 0, 0
                        )
                        setOnClickListener { playHeaderViewListener?.onCallToActionClick(item) }
                    }
                }
                ?.let { seldenixButtons ->
                    seldenixButtons.forEach {
                        // Each button must be a child of this layout before the Flow can reference
                        // and place it.
                        addView(it)
                        actionsFlow.addView(it)
                    }
                }
        }
        // The header is hidden completely only when there is no visible play frame, no spinner and
        // no seldenix buttons.
        val hideCompletely = listOf(playFrame, loadingIndicator) // Need to exclude progress bar
            .none { it.visibility == View.VISIBLE } &&
            getSeldenixButtons().isEmpty()
        // Action buttons count by their presence alone, so existing buttons keep the header shown
        // even when every one of them is gone from view.
        visibility = if (hideCompletely) View.GONE else View.VISIBLE
        assetState = newState
    }

    /**
     * A non-null preText always wins. Otherwise start picks the start text and false picks the
     * continue text. playable chooses the play icon over the future icon.
     */
    fun updatePlayButton(
        preText: String?,
        start: Boolean,
        playable: Boolean
    ) {
        val text = preText ?: if (!start) {
            resources.getString(R.string.details_button_play_continue_movie)
        } else {
            resources.getString(R.string.details_button_play_start_movie)
        }
        playButton.text = text
        playButton.setCompoundDrawablesWithIntrinsicBounds(
            if (playable) R.drawable.ic_cta_play else R.drawable.ic_cta_future,
            0,
            0,
            0
        )
    }

    /**
     * These callbacks cover the play button and the action buttons. An action button passes the
     * CallToAction it was built from.
     */
    interface PlayHeaderListener {
        fun onPlayClick()

        fun onCallToActionClick(item: CallToAction)
    }

    private companion object {
        const val UNSET_VALUE = 0
    }
}

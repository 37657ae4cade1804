/*
 * Shows a next-episode prompt over the player with a play button and a dismiss button, driven by
 * the NextUpState values passed to handleEvent. A Show state fades the view in when it first
 * appears, starts the countdown once the fade ends, and rewrites the play button text on every
 * call with the remaining seconds. Any other state hides the view. Clicks become NextUpAction
 * values for eventHandler, and the view then hides, which detaches its click listeners.
 */
package no.tv2.android.player.tv.ui.creator.features.nextepisode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import app.content5.NextEpisode
import databinding.NextEpisodeBinding
import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerNextEpisodeCreator
import no.tv2.android.ui.tv.customview.TvButton
import views.ViewFinder

@SuppressLint("ViewConstructor")
class TvPlayerNextEpisodeView(
    context: Context
) : PlayerNextEpisodeCreator.PlayerNextEpisodeView(context), View.OnClickListener {

    private var currentEpisode: NextEpisode? = null

    /**
     * Inflated on first access, not at construction, and throws NullPointerException if either
     * button is missing from the layout. Inflation also resets the view to GONE with its
     * background, so the first handleEvent call finds it hidden and runs the fade-in.
     */
    private val binding: NextEpisodeBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.tv_view_player_next_episode, this)
        val btnNextEpisodeClose = ViewFinder.findChildViewById(R.id.btn_next_episode_close, this) as TvButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.btn_next_episode_close)
            )
        val btnNextEpisodePlay = ViewFinder.findChildViewById(R.id.btn_next_episode_play, this) as TvButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.btn_next_episode_play)
            )
        NextEpisodeBinding(this, btnNextEpisodeClose, btnNextEpisodePlay).apply{
            this@TvPlayerNextEpisodeView.clipChildren = false
            this@TvPlayerNextEpisodeView.visibility = View.GONE
            this@TvPlayerNextEpisodeView.setBackgroundResource(R.drawable.bg_next_episode_view)
        }
    }

    init {
        setVisibility(View.GONE)
    }

    override fun handleEvent(nextEpisodeState: NextUpState) {
        if (nextEpisodeState !is NextUpState.Show) {
            hide()
            return
        }

        val showState = nextEpisodeState

        if (showState.nextEpisode != currentEpisode) {
            currentEpisode = showState.nextEpisode
        }

        // Only the change from hidden to visible starts a fade; later Show states that arrive
        // while the view is visible just refresh the text below.
        if (getVisibility() != View.VISIBLE) {
            countdownAnimator?.cancel()
            binding.btnNextEpisodePlay.setMinWithForCountdown()
            alpha = 0f
            visibility = View.VISIBLE
            binding.btnNextEpisodePlay.requestFocus()
            animate()
                .setDuration(400L)
                .alpha(1f)
                .withEndAction {
                    startCountdown(showState.counterDuration, binding.btnNextEpisodePlay)
                    binding.btnNextEpisodePlay.setOnClickListener(this)
                    binding.btnNextEpisodeClose.setOnClickListener(this)
                }
                .start()
        }
        val builder = SpannableStringBuilder(context.getString(R.string.header_next_episode_countdown_large))
            .append(' ')
        // The bold span covers as many characters of the appended seconds text as remaining has
        // digits. With remaining 12 and a prefix of length L (the header plus a space), characters
        // L to L+2 are bold.
        val nextEpisodeCountdownSecondsReplacedTextLength = builder.length
        builder.append(context.getString(R.string.header_next_episode_countdown_seconds, showState.remaining))
            .setSpan(StyleSpan(Typeface.BOLD), nextEpisodeCountdownSecondsReplacedTextLength, nextEpisodeCountdownSecondsReplacedTextLength + showState.remaining.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.btnNextEpisodePlay.text = builder
        binding.btnNextEpisodeClose.setText(R.string.header_next_episode_dismiss)
    }

    /**
     * Returns early when the view is already hidden. Removing both click listeners stops repeated
     * clicks from sending further actions until the next fade-in attaches them again.
     */
    fun hide() {
        if (getVisibility() != View.VISIBLE) {
            return
        }
        visibility = View.GONE
        animate().cancel()
        countdownAnimator?.cancel()
        binding.btnNextEpisodePlay.setOnClickListener(null)
        binding.btnNextEpisodeClose.setOnClickListener(null)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next_episode_play -> {
                eventHandler.invoke(NextUpAction.WATCH_NEXT)
            }
            R.id.btn_next_episode_close -> {
                eventHandler.invoke(NextUpAction.DISMISSED)
            }
        }
        hide()
    }
}

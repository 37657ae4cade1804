/*
 * Shows a next-episode prompt over the player and turns the user's choice into a NextUpAction.
 * NextUpState values arrive in handleEvent. A Show state fades the view in, starts the countdown
 * once the fade ends, and rewrites the watch-next label with the remaining seconds on every call.
 * Any other state hides the view at once. Clicks on the three buttons reach onClick, which reports
 * the action through eventHandler and then hides the view; the layout is inflated only on the
 * first Show state, since only that branch reads viewBinding.
 */
package no.tv2.android.player.phone.ui.creator.features.nextepisode

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.NextEpisodeBinding
import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerNextEpisodeCreator
import no.tv2.android.ui.customview.Tv2Button
import playercontrols.PlayerControlEvent
import playercontrols.PlayerEventListener
import views.ViewFinder

class ValnoVexNextEpisodeView constructor(context: Context) : PlayerNextEpisodeCreator.PlayerNextEpisodeView(context), View.OnClickListener, PlayerEventListener {

    /**
     * Player control events are ignored; this view reacts only to NextUpState values and clicks.
     */
    override fun onEvent(actionType: PlayerControlEvent) {}

    /**
     * Inflates into this view and checks the four child ids in order, and btn_container only has
     * to exist. On success all three buttons share this view as click listener, so onClick tells
     * them apart by id.
     */
    private val binding = lazy {
        LayoutInflater.from(context).inflate(R.layout.view_player_next_episode, this)

        // Resolve the required child views; the id of the first missing one is reported.
        var missingId = R.id.btn_container
        if ((ViewFinder.findChildViewById(missingId, this) as LinearLayout?) != null) {
            missingId = R.id.btn_delete_and_watch_next
            val btnDeleteAndWatchNext = ViewFinder.findChildViewById(missingId, this) as Tv2Button?
            if (btnDeleteAndWatchNext != null) {
                missingId = R.id.btn_next_episode_close
                val btnNextEpisodeClose = ViewFinder.findChildViewById(missingId, this) as Tv2Button?
                if (btnNextEpisodeClose != null) {
                    missingId = R.id.btn_watch_next
                    val btnWatchNext = ViewFinder.findChildViewById(missingId, this) as Tv2Button?
                    if (btnWatchNext != null) {
                        return@lazy NextEpisodeBinding(this, btnDeleteAndWatchNext, btnNextEpisodeClose, btnWatchNext).apply {
                            btnDeleteAndWatchNext.setOnClickListener(this@ValnoVexNextEpisodeView)
                            btnNextEpisodeClose.setOnClickListener(this@ValnoVexNextEpisodeView)
                            btnWatchNext.setOnClickListener(this@ValnoVexNextEpisodeView)

                            setBackgroundResource(R.drawable.bg_next_episode_view)
                            isClickable = true
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    private val viewBinding: NextEpisodeBinding
        get() = binding.value

    override fun handleEvent(nextEpisodeState: NextUpState) {
        if (nextEpisodeState is NextUpState.Show) {
            // The delete button follows isDeletable on every Show state, not only on the one that
            // makes the view visible.
            viewBinding.btnDeleteAndWatchNext.visibility = if (nextEpisodeState.isDeletable) View.VISIBLE else View.GONE

            // Only the change from hidden to shown fades in and starts the countdown; later Show
            // states, each with a new remaining value, only update the label below.
            if (visibility != View.VISIBLE) {
                // Drops any countdown left from an earlier showing before a new one is started at
                // the end of the fade.
                countdownAnimator?.cancel()
                alpha = 0f
                visibility = View.VISIBLE

                val btn = viewBinding.btnWatchNext
                btn.setMinWithForCountdown()

                animate()
                    .setDuration(400L)
                    .alpha(1f)
                    .withEndAction { startCountdown(nextEpisodeState.counterDuration, viewBinding.btnWatchNext) }
                    .start()
            }

            // The label is the header, a space, then the seconds text; the bold span starts after
            // the space and covers as many characters as remaining has digits, e.g. remaining 10
            // bolds two characters and remaining 9 bolds one.
            val stringBuilder = SpannableStringBuilder(context.getString(R.string.header_next_episode_countdown_large)).append(' ')
            val start = stringBuilder.length
            stringBuilder.append(context.getString(R.string.header_next_episode_countdown_seconds, nextEpisodeState.remaining))
                .setSpan(StyleSpan(Typeface.BOLD), start, start + nextEpisodeState.remaining.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            viewBinding.btnWatchNext.text = stringBuilder
        } else {
            // Every non-Show state hides the view at once, without a fade, and stops the
            // countdown and a running fade-in, whose end action would start it again.
            if (visibility == View.VISIBLE) {
                animate().cancel()
                countdownAnimator?.cancel()
                visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_watch_next -> eventHandler.invoke(NextUpAction.WATCH_NEXT)
            R.id.btn_next_episode_close -> eventHandler.invoke(NextUpAction.DISMISSED)
            R.id.btn_delete_and_watch_next -> eventHandler.invoke(NextUpAction.DELETE_AND_WATCH_NEXT)
        }
        // Any click hides the view at once and stops the countdown after the action is sent, and a
        // click on a view whose id matches none of the three still hides it.
        if (visibility == View.VISIBLE) {
            countdownAnimator?.cancel()
            visibility = View.GONE
        }
    }
}

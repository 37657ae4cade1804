package app.feed.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Focus listener of a live card: on focus the card crossfades from its branded image to the clean
 * one (and back when focus leaves) over 300 ms, from wherever the last crossfade stopped.
 */
class LiveFocusListener(
    private val presenter: TvLiveCardPresenter,
    private val holder: TvLiveCardPresenter.LiveCardViewHolder,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Cancelling first keeps a quick focus change from leaving two animators running.
        holder.animator?.cancel()
        holder.animator = ValueAnimator.ofFloat(holder.scale, if (hasFocus) 1f else 0f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener(CrossfadeUpdateListener(presenter, holder, holder.binding))
            start()
        }
    }
}

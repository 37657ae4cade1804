/*
 * Shows the TV "go to live" prompt with confirm and cancel buttons, driven by the inherited
 * goToLiveState. The binding is inflated lazily, and the view starts hidden at alpha 0.
 * updateTexts adds an optional countdown to the confirm label and picks a title depending on
 * whether a countdown is set. A click on either button reports a PlayerState to eventHandler and
 * then fades the view out.
 */
package no.tv2.android.player.tv.ui.creator.features.gotolive

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import databinding.GoToLiveBinding
import gotolive.GoToLiveState
import gotolive.PlayerState
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerGoToLiveCreator

/**
 * Custom view for the TV implementation of the player Go To Live view.
 */
@SuppressLint("ViewConstructor")
internal class TvPlayerGotoLiveView(
    context: Context,
) : PlayerGoToLiveCreator.PlayerGoToLiveView(context), View.OnClickListener {

    /**
     * Inflation and setup run once, on first access, and this view is registered as the click
     * listener for both buttons.
     */
    val binding: GoToLiveBinding by lazy {
        GoToLiveBinding.inflate(LayoutInflater.from(context), this).also { binding ->
            clipChildren = false
            clipToOutline = true
            visibility = GONE
            alpha = 0f
            binding.playerGoToLiveContainer.setBackgroundResource(R.drawable.tv_bg_player_go_to_live)
            binding.playerGoToLiveImage.clipToOutline = true
            binding.btnPlayerGoToLiveCancel.setOnClickListener(this)
            binding.btnPlayerGoToLiveConfirm.setOnClickListener(this)
        }
    }

    override val imageView: ImageView get() = binding.playerGoToLiveImage

    @SuppressLint("SetTextI18n")
    override fun updateTexts(sec: Int?) {
        // A local copy lets the type check below smart-cast to Show.
        val currentState = goToLiveState
        // For sec = 10 the label becomes title, a space and the formatted time-left string; for
        // null only the title is shown.
        val countDown = if (sec != null) {
            " " + context.getString(R.string.player_go_to_live_forced_timeleft, sec)
        } else ""

        binding.btnPlayerGoToLiveConfirm.text = "$title$countDown"
        binding.playerGoToLiveTitle.text = context.getString(
            when {
                // The plain title is used only for a Show state without a countdown; every other
                // state, including a non-Show one, gets the forced title.
                currentState is GoToLiveState.Show && currentState.countDownSeconds == null -> R.string.player_go_to_live_title
                else -> R.string.player_go_to_live_forced_title
            }
        )
    }

    override fun reset() {
        // Focus goes to the confirm button, and the accessibility event lets screen readers
        // announce it.
        binding.btnPlayerGoToLiveConfirm.requestFocus()
        binding.btnPlayerGoToLiveConfirm.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Confirm does nothing unless the state is Show, because the asset ID comes from that
            // state.
            R.id.btn_player_go_to_live_confirm -> (goToLiveState as? GoToLiveState.Show)?.let {
                eventHandler(PlayerState.WatchLive(it.assetId))
            }
            R.id.btn_player_go_to_live_cancel -> eventHandler(PlayerState.Idle)
        }

        // The view fades out after any click, even when confirm sent no event.
        fadeOut()
    }
}

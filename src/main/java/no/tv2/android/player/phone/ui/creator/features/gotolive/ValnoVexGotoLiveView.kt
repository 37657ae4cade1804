/*
 * Builds the go-to-live prompt. The first read of the lazy binding inflates the layout, checks
 * that the buttons, container and title exist, and leaves the view gone and transparent.
 * updateTexts builds the button labels from the inherited goToLiveState and title. A click on
 * either button reports a PlayerState to the inherited eventHandler, and the view then fades out.
 * reset gives focus to the cancel button.
 */
package no.tv2.android.player.phone.ui.creator.features.gotolive

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import databinding.GoToLiveBinding
import gotolive.GoToLiveState
import gotolive.PlayerState
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.player.base.ui.creator.features.PlayerGoToLiveCreator
import no.tv2.android.ui.customview.Tv2Button
import views.ViewFinder

@SuppressLint("ViewConstructor")
class ValnoVexGotoLiveView(
    context: Context,
) : PlayerGoToLiveCreator.PlayerGoToLiveView(context), View.OnClickListener {
    override val imageView: ImageView?
        get() = null

    /**
     * Click listeners are attached inside this lazy block, so clicks are handled only after
     * something has read binding, for example updateTexts or reset.
     */
    val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_player_go_to_live, this)
        GoToLiveBinding(
            this,
            requireChildView<Tv2Button>(R.id.btn_player_go_to_live_cancel),
            requireChildView<Tv2Button>(R.id.btn_player_go_to_live_confirm),
            requireChildView<LinearLayout>(R.id.player_go_to_live_container),
            requireChildView<Tv2TextView>(R.id.player_go_to_live_title),
        ).also {
            clipChildren = false
            clipToOutline = true
            this.isGone = true
            alpha = 0f
            it.playerGoToLiveContainer.setBackgroundResource(R.drawable.bg_player_go_to_live)
            it.btnPlayerGoToLiveCancel.setOnClickListener(this)
            it.btnPlayerGoToLiveConfirm.setOnClickListener(this)
        }
    }

    /**
     * The cast is unchecked here, so a view of the wrong type fails only where the result is used
     * as its declared type. A missing id throws with the resource name.
     */
    private fun <T : View> requireChildView(id: Int): T =
        (ViewFinder.findChildViewById(id, this) as T?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    @SuppressLint("SetTextI18n")
    override fun updateTexts(countDownCancel: Int?) {
        val state = goToLiveState
        // The cancel label is the title, plus a space and the time-left string when
        // countDownCancel is non-null. For example, with 5 the time-left string is formatted with
        // 5.
        binding.btnPlayerGoToLiveCancel.text =
            title + (
                countDownCancel?.let {
                    " ${context.getString(R.string.player_go_to_live_forced_timeleft, countDownCancel)}"
                } ?: ""
            )
        binding.btnPlayerGoToLiveConfirm.text =
            context.getString(
                if (state is GoToLiveState.Show && state.countDownSeconds == null) {
                    R.string.player_go_to_live_title
                } else {
                    R.string.player_go_to_live_forced_title
                },
            )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_player_go_to_live_confirm -> {
                // WatchLive is sent only for a Show state. Otherwise no event is sent, but the
                // view still fades out below.
                val show: GoToLiveState.Show? = goToLiveState as? GoToLiveState.Show
                show?.let { eventHandler(PlayerState.WatchLive(show.assetId)) }
            }
            R.id.btn_player_go_to_live_cancel -> {
                eventHandler(PlayerState.Idle)
            }
        }
        fadeOut()
    }

    override fun reset() {
        binding.btnPlayerGoToLiveCancel.requestFocus()
        binding.btnPlayerGoToLiveCancel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}

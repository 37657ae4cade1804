/*
 * Shows the TV end poster: a horizontal card list built from the Show state's feed, plus optional
 * close and go-home buttons. Idle and Hide states only set the view to GONE, so the lazy binding
 * is first inflated on a Show state. The list blocks focus for its descendants from inflation
 * until the fade-in ends. Then focusEpisodeList allows it and requests focus. The shared metrics
 * provider gets the feed metrics on each Show and is read by the impression tracker set up with
 * the binding.
 */
package no.tv2.android.player.tv.ui.creator.features.syvavel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import databinding.EndPosterBinding
import syvavel.SyvavelState
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import metrics.DefaultMetricsProvider
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSyvaVelCreator
import app.presentation.UiHelpers
import playeractions.PlayerCloseEvent
import playeractions.PlayerExitEvent
import tv.syvavel.TvSyvaVelPresenter

/**
 * Custom view for the TV implementation of the player end poster.
 */
@SuppressLint("ViewConstructor")
class TvPlayerSyvaVelView(
    context: Context,
    uiHelpers: UiHelpers,
) : PlayerSyvaVelCreator.PlayerSyvaVelView(context, uiHelpers) {
    private val metricsProvider = SharedFeedMetricsProvider()

    /**
     * Inflation also turns on an impression tracker for the list; it reads feed metrics through
     * horizontalSingleFeedMetricsProvider, the same object that bindState updates.
     */
    private val binding: EndPosterBinding by lazy {
        EndPosterBinding.inflate(LayoutInflater.from(context), this).also { binding ->
            clipChildren = false
            binding.playerSyvaVelList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundResource(R.drawable.tv_bg_player_feed)

            binding.btnGoHome.apply {
                text = goHomeText()
            }

            SingleRecyclerImpressionTracker(
                recyclerView = binding.playerSyvaVelList,
                metricsTracker = uiHelpers.feedMetricsTracker,
                cardMetricsProvider = DefaultMetricsProvider(),
                feedMetricsProvider = horizontalSingleFeedMetricsProvider,
            ).enabled = true
        }
    }

    internal val horizontalSingleFeedMetricsProvider: SharedFeedMetricsProvider get() = metricsProvider

    private fun goHomeText(): String = uiHelpers.textHelper.formatString(
        id = R.string.player_syvavel_button_go_back_home,
        uiHelpers.textHelper.formatString(R.string.xbase_app_name),
    )

    override fun bindState(syvaVelState: SyvavelState) {
        when (syvaVelState) {
            SyvavelState.Idle,
            is SyvavelState.Hide,
                -> visibility = GONE

            is SyvavelState.Show -> {
                // When the feed is null, the list keeps its previous adapter and only the buttons
                // and visibility are updated.
                syvaVelState.data.feed?.let { syvaVelFeed ->
                    metricsProvider.feedMetrics = syvaVelFeed.metrics
                    // A new presenter, adapter and card list are built on every Show state that
                    // has a feed, replacing what was shown before.
                    val presenter = TvSyvaVelPresenter(uiHelpers, this@TvPlayerSyvaVelView, syvaVelFeed, context)
                    val rowAdapter = ArrayObjectAdapter(presenter)
                    rowAdapter.addAll(0, syvaVelFeed.cards)
                    val adapter = ItemBridgeAdapter(rowAdapter)
                    binding.playerSyvaVelList.setHasFixedSize(false)
                    binding.playerSyvaVelList.adapter = adapter
                    // Adds the leanback focus zoom to the cards, with dimming turned off.
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(adapter, 1, false)
                }

                // The buttons are shown only when the state has distributor buttons, hidden otherwise.
                if (syvaVelState.data.hasDistributorCatchupButtons) {
                    binding.distributorCatchupButtons.visibility = View.VISIBLE
                    // The listeners are set again on each Show; each one forwards a single event
                    // to eventHandler.
                    binding.btnClose.setOnClickListener { eventHandler(PlayerCloseEvent) }
                    binding.btnClose.text = syvaVelState.data.closeButtonText
                    binding.btnGoHome.setOnClickListener { eventHandler(PlayerExitEvent) }
                } else {
                    binding.distributorCatchupButtons.visibility = View.GONE
                }

                // The fade-in and the focus move run only when the view goes from hidden to shown.
                // A second Show while it is already visible rebinds the content without animating
                // or moving focus again.
                if (visibility != VISIBLE) {
                    alpha = 0f
                    visibility = VISIBLE
                    animate()
                        .setDuration(ANIMATION_DURATION)
                        .alpha(1f)
                        .withEndAction(::focusEpisodeList)
                        .start()
                }
            }
        }
    }

    /**
     * Descendant focus must be unblocked before requestFocus; while blocked, the list could take
     * focus itself but none of its cards could.
     */
    private fun focusEpisodeList() {
        with(binding.playerSyvaVelList) {
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            requestFocus()
        }
    }

    companion object {
        /**
         * Fade-in length in milliseconds.
         */
        private const val ANIMATION_DURATION = 400L
    }
}

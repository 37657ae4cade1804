/*
 * Shows the end poster. bindState hides it for Idle and Hide. For Show it fills a horizontal list
 * of related cards, toggles the distributor buttons and fades the view in. The lazy binding
 * configures the layout once, including an impression tracker that reads feed metrics from
 * singleFeedMetricsProvider, which bindState updates whenever a feed arrives. Both buttons send
 * EndPosterCloseClicked to the inherited eventHandler.
 */
package no.tv2.android.player.phone.ui.creator.features.syvavel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.SyvaVelBinding
import phone.syvavel.PhoneSyvaVelCardListener
import app.content5.Orientation
import app.ui.list.SpacingItemDecoration
import syvavel.SyvavelState
import app.feed2.CardLayoutType
import app.feed2.RelatedItemsAdapter
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSyvaVelCreator
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import playercontrols.PlayerControlEvent
import playercontrols.PlayerEventListener
import player.endposter.EndPosterCloseClicked
import app.presentation.UiHelpers
import views.ViewFinder

@SuppressLint("ViewConstructor")
class ValnoVexSyvaVelView(
    context: Context,
    internal val uiHelpers2: UiHelpers,
) : PlayerSyvaVelCreator.PlayerSyvaVelView(context, uiHelpers2), PlayerEventListener {
    /**
     * This is handed to the impression tracker built in binding and holds the metrics of the most
     * recently bound feed.
     */
    internal val singleFeedMetricsProvider = SharedFeedMetricsProvider()

    /**
     * Inflation and setup run on first access. Idle and Hide never touch the binding, so the
     * layout stays uninflated until the first Show.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_player_end_poster, this)
        val btnClose = requireChildView<Tv2Button>(R.id.btn_close)
        val btnGoHome = requireChildView<Tv2Button>(R.id.btn_go_home)
        val distributorCatchupButtons = requireChildView<LinearLayout>(R.id.distributor_catchup_buttons)
        val listPosters = requireChildView<RecyclerView>(R.id.player_end_poster_list_posters)
        // Only checked for presence, the binding does not keep it
        requireChildView<Tv2TextView>(R.id.player_end_poster_recommended_title)
        SyvaVelBinding(
            this,
            btnClose,
            btnGoHome,
            distributorCatchupButtons,
            listPosters,
        ).also {
            // Cards scroll horizontally, with spacing taken from related_item_divider between
            // them.
            it.listPosters.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(
                    SpacingItemDecoration(
                        true,
                        resources.getDimensionPixelSize(R.dimen.related_item_divider),
                    ),
                )
            }
            setBackgroundResource(R.color.next_episode_overlay_background)
            // A clickable view consumes touches, so taps on the overlay background do not reach
            // views behind it.
            isClickable = true
            // The go-home label is the button format string with the app name substituted into it.
            it.btnGoHome.text =
                uiHelpers.textHelper.formatString(
                    R.string.player_syvavel_button_go_back_home,
                    uiHelpers.textHelper.formatString(R.string.xbase_app_name),
                )
            // The tracker is created once per inflation and watches the poster list. It takes card
            // metrics from the related-items provider and feed metrics from
            // singleFeedMetricsProvider.
            SingleRecyclerImpressionTracker(
                it.listPosters,
                uiHelpers.feedMetricsTracker,
                cardMetricsProvider = RelatedItemsAdapter.RelatedMetricsProvider(),
                feedMetricsProvider = singleFeedMetricsProvider,
            ).enabled = true
        }
    }

    /**
     * A missing id throws NullPointerException naming the resource. A wrong view type fails only
     * where the result is used as its declared type.
     */
    private fun <T : View> requireChildView(id: Int): T =
        (ViewFinder.findChildViewById(id, this) as T?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun bindState(syvaVelState: SyvavelState) {
        when (syvaVelState) {
            // Idle and Hide only hide the view, with no animation and without reading binding.
            SyvavelState.Idle, is SyvavelState.Hide -> isVisible = false
            is SyvavelState.Show -> {
                val content = syvaVelState.data
                // A Show without a feed keeps the current adapter and metrics. With a feed, the
                // metrics are assigned first and then a new adapter replaces the previous one each
                // time.
                content.feed?.let { feed ->
                    singleFeedMetricsProvider.feedMetrics = feed.metrics
                    binding.listPosters.apply {
                        adapter =
                            RelatedItemsAdapter(
                                this@ValnoVexSyvaVelView.context,
                                uiHelpers.imageConfig(),
                                feed.cards,
                                if (feed.feedStyle.feedFormat == Orientation.PORTRAIT) {
                                    CardLayoutType.MOVIE
                                } else {
                                    CardLayoutType.BIG_SHOW
                                },
                                PhoneSyvaVelCardListener(this@ValnoVexSyvaVelView),
                            )
                    }
                }
                // The buttons are shown only when the state has distributor buttons, hidden otherwise.
                if (content.hasDistributorCatchupButtons) {
                    with(binding.distributorCatchupButtons) {
                        this.isVisible = true
                        // Both buttons send the same close event. Their listeners and the close
                        // label are set again on every Show that has distributor buttons.
                        binding.btnClose.setOnClickListener { eventHandler(EndPosterCloseClicked) }
                        binding.btnClose.text = content.closeButtonText
                        binding.btnGoHome.setOnClickListener { eventHandler(EndPosterCloseClicked) }
                    }
                } else {
                    binding.distributorCatchupButtons.isVisible = false
                }
                // The fade runs only when the view was hidden. Alpha jumps to 0 and animates to 1
                // over 400 ms. A Show while already visible rebinds the content without animating.
                if (!isVisible) {
                    alpha = ACTIVE_ALPHA
                    isVisible = true
                    animate().setDuration(FADE_ANIMATION_DURATION_MILLIS).alpha(TOTAL_ALPHA).start()
                }
            }
        }
    }

    /**
     * This view ignores player control events.
     */
    override fun onEvent(actionType: PlayerControlEvent) {
        // do nothing
    }

    companion object {
        /**
         * ACTIVE_ALPHA is the fade-in start value (transparent) and TOTAL_ALPHA the end value
         * (opaque).
         */
        private const val ACTIVE_ALPHA = 0f
        private const val TOTAL_ALPHA = 1f
        private const val FADE_ANIMATION_DURATION_MILLIS = 400L
    }
}

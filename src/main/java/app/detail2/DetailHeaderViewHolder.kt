/*
 * Binds the detail screen header and routes its views' events to one DetailHeaderListener. The
 * init block attaches adapters to the header and play-header views, so their callbacks reach
 * headerListener. The rating and info buttons are wired the same way. On tablets the poster
 * frame's aspect ratio follows screen orientation, and a poster update is queued after each
 * change. headerState starts as EMPTY, and needsFullBind reports whether it still is.
 */
package app.detail2

import android.content.res.Configuration
import app.content5.CallToAction
import app.content5.CastAndCrew
import app.presentation.UiHelpers
import app.season.state.HeaderState
import app.season.state.SeasonDownload
import app.tasks.PosterUpdateTask
import app.ui.extensions.getFloatResource
import app.ui.list.ThrottledViewHolder
import no.amedia.direktesport.R
import ui.binding.DetailHeaderBinding

class DetailHeaderViewHolder(val binding: DetailHeaderBinding, internal val headerListener: DetailHeaderListener, val uiHelpers: UiHelpers) : ThrottledViewHolder(binding.root) {
    val context = binding.root.context
    var headerState: HeaderState = HeaderState.EMPTY
    var seasonDownload: SeasonDownload? = null

    init {
        val playHeaderListener = PlayHeaderViewListenerAdapter(this)
        val headerViewListener = HeaderViewListenerAdapter(this)
        binding.headerView.headerViewListener = headerViewListener
        binding.playHeaderView.playHeaderViewListener = playHeaderListener

        // Goes through the header view's listener, which init has just set to the adapter, so a
        // button tap ends in onRatingPressed like a rating click inside the header view.
        binding.ratingButton.setOnClickListener { binding.headerView.headerViewListener?.onRatingClicked() }
        binding.infoButton.setOnClickListener { headerListener.onInfoPressed() }

        // Applies the starting configuration once; applyConfiguration is public so it can be run
        // again for a new configuration.
        applyConfiguration(binding.root.context.resources.configuration)
    }

    /**
     * Phones are left untouched; only tablets switch the poster ratio between portrait and
     * landscape values.
     */
    fun applyConfiguration(configuration: Configuration) {
        val deviceInfo = uiHelpers.deviceInfo
        if (deviceInfo.isTablet) {
            val portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            binding.posterFrame.aspectRatio = getFloatResource(context, if (portrait) R.dimen.detail_poster_ratio else R.dimen.detail_poster_ratio_land)
            // Posted instead of run directly, so the task runs from the view's message queue after
            // the new aspect ratio is in place.
            binding.root.post(PosterUpdateTask(this, 6))
        }
    }

    /**
     * True until headerState is set to something other than HeaderState.EMPTY.
     */
    fun needsFullBind() = (headerState == HeaderState.EMPTY)

    interface DetailHeaderListener {
        fun onDetailsClicked()
        fun onFavoritePressed()
        fun onInfoPressed()
        fun onDownloadPressed()
        fun onRatingPressed()
        fun onBackPressed()
        fun onLinkClicked(link: CastAndCrew)
        fun onPlayItemSelected(callToAction: CallToAction)
        fun onExpandRequested()
        fun onCollapseRequested()
        fun onPlayHeaderDismissed()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

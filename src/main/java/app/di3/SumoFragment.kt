/*
 * Category feeds screen built on the TV feeds base fragment, tracked under the screen name "sumo"
 * with autoplay enabled. onAttach injects members through TvFeedsComponent before calling super,
 * so they are set before the base class's attach logic runs. Refreshing rows only signals a load
 * start to the playback controller's listener. A scheduled view update posts the focus step to run
 * later on the view's queue, and nothing is posted while there is no view.
 */
package app.di3

import android.content.Context
import androidx.fragment.app.c1_2
import core.CoreApplication
import app.feeds.CategoryFeedsViewModel
import app.navigation.FeedsHost
import app.screens.ScreenCallbacks
import app.tracking.ScreenTracked

class SumoFragment : AbstractTvFeedsFragment<CategoryFeedsViewModel>(), ScreenTracked, ScreenCallbacks, FeedsHost {

    companion object {}

    override fun getScreenName(): String = "sumo"

    override fun onAttach(context: Context) {
        val application = requireActivity().application
        val appComponent = (application as CoreApplication).appComponent
        TvFeedsComponent(c1_2(), appComponent, this).injectMembers(this)
        super.onAttach(context)
    }

    override fun refreshRows() {
        getPlaybackController().listener?.onLoadStart()
    }

    override fun isAutoPlayEnabled(): Boolean = true

    override fun getViewModelClass(): Class<CategoryFeedsViewModel> = CategoryFeedsViewModel::class.java

    override fun scheduleViewUpdate() {
        view?.post(::setupFocusOnFirstCard)
    }

    private fun setupFocusOnFirstCard() {
    }
}

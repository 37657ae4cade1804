package app.di3

import android.content.Context
import android.os.Bundle
import core.CoreApplication
import app.feeds.CategoryFeedsViewModel

class ContentFeedFragment : AbstractTvFeedsFragment<CategoryFeedsViewModel>() {

    override fun onAttach(context: Context) {
        // Members are injected before super.onAttach, so they are already set when the base attach and
        // create steps run.
        TvFeedsComponent(
            androidx.fragment.app.c1_2(),
            (requireActivity().application as CoreApplication).appComponent,
            this
        ).injectMembers(this)
        super.onAttach(context)
    }

    override fun getViewModelClass(): Class<CategoryFeedsViewModel> = CategoryFeedsViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().getString("title")
    }

    /** A category page does not autoplay, so a load error leaves it (back). */
    override fun isAutoPlayEnabled(): Boolean = false

    override fun refreshRows() {
        getPlaybackController().listener?.onLoadStart()
    }

    /**
     * This feed is shown without a header.
     */
    fun shouldShowHeader(): Boolean {
        return false
    }

    companion object
}

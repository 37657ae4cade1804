package app.di3

import android.content.Context
import android.os.Bundle
import core.CoreApplication
import app.feeds.CategoryFeedsViewModel

class ContentFeedFragment : AbstractTvFeedsFragment<CategoryFeedsViewModel>() {

    override fun e1(context: Context) {
        // Members are injected before super.e1, so they are already set when the base attach and
        // create steps run.
        AppComponent2(
            androidx.fragment.app.c1_2(),
            (z1().application as CoreApplication).appComponent,
            this
        ).injectMembers(this)
        super.e1(context)
    }

    override val viewModelClass: Class<CategoryFeedsViewModel>
        get() = CategoryFeedsViewModel::class.java

    override fun f1(savedInstanceState: Bundle?) {
        super.f1(savedInstanceState)
        requireArguments().getString("title")
    }

    override fun refreshRows() {
        H1()
    }

    /**
     * This feed is shown without a header.
     */
    override fun shouldShowHeader(): Boolean {
        return false
    }

    companion object
}

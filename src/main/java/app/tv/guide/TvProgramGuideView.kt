/*
 * Program guide screen that forwards every constructor argument unchanged to ProgramGuide and
 * overrides only getLayoutId, so all behaviour but the layout comes from ProgramGuide;
 * hasAdornmentsBefore defaults to false and both trigger callbacks may be null.
 */
package app.tv.guide

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.timeline.Clock
import app.timeline.ProgramGuide
import no.amedia.direktesport.R

class TvProgramGuideView(
        activity: FragmentActivity,
        containerView: ViewGroup?,
        epgDataManager: ChannelGuideStore,
        imageRetriever: DrawableCallback,
        clock: Clock,
        epgListener: ProgramGuide.ProgramGuideListener,
        onHiddenListener: (() -> Unit)?,
        onMoreEpgDataTrigger: (() -> Unit)?,
        noEpgInfoLabel: String,
        hasAdornmentsBefore: Boolean = false) :
        ProgramGuide(activity, containerView, epgDataManager, imageRetriever, clock, epgListener, onHiddenListener,
                onMoreEpgDataTrigger, noEpgInfoLabel, hasAdornmentsBefore) {

    /**
     * Resolved from this app's R class, so the layout must exist in its resources.
     */
    override fun getLayoutId() = R.layout.tv_program_guide
}

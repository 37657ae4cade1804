/*
 * A ProgramGuide variant that passes every constructor argument unchanged to ProgramGuide. It
 * differs only in reporting live_program_guide as its layout id.
 */
package app.epg2

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.timeline.Clock
import app.timeline.ProgramGuide
import no.amedia.direktesport.R

/**
 * fullscreen defaults to false, so callers may omit it; no other parameter has a default.
 */
class LiveProgramGuide(
    activity: FragmentActivity,
    container: ViewGroup?,
    epgDataManager: ChannelGuideStore,
    imageRetriever: DrawableCallback,
    clock: Clock,
    epgListener: ProgramGuide.ProgramGuideListener,
    onShown: (() -> Unit)?,
    onHidden: (() -> Unit)?,
    noEpgInfoLabel: String,
    fullscreen: Boolean = false
) : ProgramGuide(activity, container, epgDataManager, imageRetriever, clock, epgListener, onShown, onHidden, noEpgInfoLabel, fullscreen) {
    @LayoutRes
    override fun getLayoutId() = R.layout.live_program_guide
}

/*
 * A no-argument callback that disables the feature manager's UI event manager, sends
 * PlaybackStopped, then fades the guide's back container to fully transparent.
 */
package app.player.epg2

import android.view.View
import app.epg2.PhoneProgramGuide
import app.services.PlayerUiEvent
import kotlin.jvm.internal.Ref
import no.amedia.direktesport.R

class HideEpgBackButton(
    private val epgCreator: PlayerEpgFeature,
    private val viewRef: Ref.ObjectRef<PhoneProgramGuide>
): Function0<Unit>   {
    override fun invoke() {
        // Marks the guide closed and dispatches PlaybackStopped before the back container
        // fades out.
        epgCreator.featureManager.run {
            uiEventManager.enabled = false
            uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackStopped)
        }
        // viewRef.element must be set before invoke, or the !! throws after the events were
        // already sent.
        viewRef.element!!.let {
            it.guideView.findViewById<View>(R.id.container_epg_back).animate().alpha(0f).start()
        }
    }
}

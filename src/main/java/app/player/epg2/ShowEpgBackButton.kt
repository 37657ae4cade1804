/*
 * A no-argument callback that fades the guide's back container to full opacity; viewRef.element
 * must be set first or it throws.
 */
package app.player.epg2

import android.view.View
import app.epg2.PhoneProgramGuide
import kotlin.jvm.internal.Ref
import no.amedia.direktesport.R

class ShowEpgBackButton(
    private val viewRef: Ref.ObjectRef<PhoneProgramGuide>
): Function0<Unit>   {
    override fun invoke() {
        viewRef.element!!.let {
            it.guideView.findViewById<View>(R.id.container_epg_back).animate().alpha(1f).start()
        }
    }
}

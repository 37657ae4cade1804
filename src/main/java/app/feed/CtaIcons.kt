/*
 * Maps a call-to-action's playback action to its icon drawable. 0 means no icon, and hence no call
 * to action to show.
 */
package app.feed

import androidx.annotation.DrawableRes
import app.content5.CallToAction
import app.content5.PlaybackAction
import no.amedia.direktesport.R

object CtaIcons {

    fun hasCallToAction(callToAction: CallToAction) = getCtaIconRes(callToAction) != 0

    @DrawableRes
    fun getCtaIconRes(callToAction: CallToAction): Int = when(callToAction.type) {
        PlaybackAction.PURCHASE -> {
            // Purchases with any other access type, or with no purchase parameters, get the cart
            // icon.
            if (callToAction.purchaseParameters?.accessType == "credit") {
                R.drawable.ic_cta_clip
            } else {
                R.drawable.ic_cta_cart
            }
        }
        PlaybackAction.ACTIVATE_DISNEY -> R.drawable.ic_cta_connect
        PlaybackAction.EXTERNAL_APP_PLAY -> R.drawable.ic_cta_play
        else -> 0
    }

}

package normefen

import javax.inject.Inject

/**
 * A list of ads paired with the callback run when one of them is clicked.
 */
class NormeFenGroup(
    val ads: List<SponsAd>,
    val onAdClick: (SponsAd?) -> Unit,
) {
    /**
     * Injectable with no arguments; NormeFenViewModel receives one through its constructor.
     */
    class MidSponsHandlerFactory @Inject constructor() {
        fun create(ads: List<SponsAd>, onAdClick: (SponsAd?) -> Unit) = NormeFenGroup(ads, onAdClick)
    }
}

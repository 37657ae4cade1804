/*
 * Exposes an optional ViewGroup in which ad overlays are hosted.
 */
package app.ads

import android.view.ViewGroup

interface AdsOverlayHost {

    val adsOverlay: ViewGroup?
}

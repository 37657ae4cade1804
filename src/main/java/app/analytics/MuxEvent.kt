package app.analytics

import events.Event
import muxdata.AdData
import muxdata.ViewData

/**
 * A playback event for the Mux monitor, named by [type]. The view and ad data are set on it just
 * before it is dispatched.
 */
open class MuxEvent(private val type: String) : Event {
    var viewData: ViewData? = null
    var adData: AdData? = null

    override fun getType(): String = type

    /** Playback events are not tracking beacons of their own. */
    override fun isTrackable(): Boolean = false

    override fun isSampled(): Boolean = false

    override fun isData(): Boolean = false

    override fun isLogged(): Boolean = false

    /** They are passed on to the monitor, not kept inside the dispatcher. */
    override fun isInternal(): Boolean = false

    override fun isRealtime(): Boolean = false

    override fun toString(): String = "MuxEvent<$type>"
}

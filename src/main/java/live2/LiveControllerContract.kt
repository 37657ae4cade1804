package live2

import app.component2.ComponentController
import app.flow.LiveState
import no.tv2.android.lib.data.sumo.Epg

/**
 * Contract of the live controller.
 */
interface LiveControllerContract : ComponentController {

    /** Live-streaming state. */
    val state: LiveState

    /** Fetches EPG data for the given day index. */
    suspend fun fetchEpgDay(dayIndex: Int): Epg?

}

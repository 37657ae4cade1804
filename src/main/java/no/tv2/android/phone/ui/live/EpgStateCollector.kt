/*
 * Receives each program guide state, stores its channels, programs and last timestamp in the
 * activity's cache, and builds the guide on the first emission only.
 */
package no.tv2.android.phone.ui.live

import app.dependency2.ProgramGuideState
import kotlinx.coroutines.flow.FlowCollector

internal class EpgStateCollector(private val activity: EpgActivity) : FlowCollector<ProgramGuideState> {

    override suspend fun emit(state: ProgramGuideState) {
        activity.epgCache.setChannels(state.channels, state.programsPerChannelId, state.lastEpgProgramTimeStamp)
        if (activity.programGuide == null) {
            activity.initializeEpg()
        }
    }
}

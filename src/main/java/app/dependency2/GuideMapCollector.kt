/*
 * Converts each upstream LiveContent value into a ProgramGuideState and forwards it to the wrapped
 * collector. Channels keep their list order, each channel's EPG items become Programs keyed by
 * channel id, and lastEpgMax carries over as the last program timestamp.
 */
package app.dependency2

import android.util.LongSparseArray
import kotlinx.coroutines.flow.FlowCollector
import live.LiveContent

class GuideMapCollector<T>(
    private val upstream: FlowCollector<ProgramGuideState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not LiveContent throws ClassCastException here, before anything is
        // emitted.
        value as LiveContent

        val channels = mutableListOf<Channel2>()
        val programsPerChannelId = LongSparseArray<List<Program>>()

        value.channels.forEachIndexed { index, (content, epgItems, logo) ->
            val programs = epgItems.map(LiveContentForEpgUseCase.Companion::toProgram)

            val channelId = content.id
            val liveStreamId = content.assetId
            // The display number is the zero-based list position, not the id.
            val di = index.toString()
            val channel = Channel2(
                    logo = logo,
                    id = channelId,
                    assetId = liveStreamId,
                    displayName = content.title,
                    displayNumber = di
            )
            channels += channel

            // A repeated channel id replaces the earlier programs here, while both channels stay
            // in the list.
            programsPerChannelId.put(content.id, programs)
        }

        val lastProgramTimeStamp = value.lastEpgMax

        ProgramGuideState(
                channels               = channels,
                programsPerChannelId   = programsPerChannelId,
                lastEpgProgramTimeStamp = lastProgramTimeStamp
        ).let {
            upstream.emit(it)
        }
    }
}

/*
 * Follows a live channel's programme guide during playback and keeps the player's chapter list,
 * current-programme events and stream id in step with the playhead. receiveStreamUpdates takes its
 * collaborators from the playback data. It then runs a loop that refreshes the channel guide
 * alongside a collector of player events. Timeline events store the window start in
 * currentPosition, and position events add the content position to that start to find the
 * programme on air. StreamIdState remembers the last stream id and the time range of its
 * programme, so the guide lookup is skipped while the live timestamp stays inside that range.
 */
package player.epg

import live.ChannelWithEpg
import android.content.Context
import player.state.EpgIdStreamEmitter.EpgIdEvent
import player.state.LiveMetadata
import player.settings.collectFlow
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import chapters.ChapterListState
import chapters.DynamicChapterList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.dependency.DependencyContainer
import no.tv2.android.entities.player.PlayerEpgItem
import no.tv2.android.lib.data.sumo.EpgItem
import download.SumoAssetInfo
import live3.ChannelProgramChangeUseCase
import live3.EpgItemMapper
import playback2.PlaybackData

class EpgStreamUpdatesHandler(
    private val channelProgramChangeUseCase: ChannelProgramChangeUseCase,
    private val currentPlayerEpgItemUseCase: EpgItemMapper,
    private val context: Context,
) {

    /**
     * Window start from the last timeline event, compared against programme times in epoch
     * milliseconds; it stays 0 until a timeline event arrives.
     */
    private var currentPosition: Long = 0L
    /**
     * Last programme emitted to dependencyContainer.events, kept so that repeated positions in the
     * same programme emit nothing new.
     */
    private var currentEpgItem: EpgItem? = null

    /**
     * Returns at once unless the extras hold a LiveMetadata, a SumoAssetInfo, a ChapterListState
     * and a DependencyContainer and the channel guide loads. Otherwise it suspends until both the
     * refresh loop and the event collection end, which normally means cancellation.
     */
    suspend fun receiveStreamUpdates(
        playerEvents: PlayerEvents,
        playbackData: PlaybackData,
    ) {
        val eventUpdater = playbackData.extra.mapNotNull {
            it as? LiveMetadata
        }.firstOrNull() ?: return
        val assetInfo = playbackData.extra.mapNotNull {
            it as? SumoAssetInfo
        }.firstOrNull() ?: return
        val chapterList = playbackData.extra.mapNotNull {
            it as? ChapterListState
        }.firstOrNull() ?: return
        val dependencyContainer = playbackData.extra.mapNotNull {
            it as? DependencyContainer
        }.firstOrNull() ?: return

        // Mark the id emitter active
        eventUpdater.liveEpgIdStreamEmitter.activate()

        val channelId = assetInfo.channelId
        var channel = channelProgramChangeUseCase.getChannelEpg(channelId) ?: return
        dependencyContainer.commands.emit(channel.channel.id)

        var currentEpgIdState: StreamIdState = StreamIdState.Empty()
        val emptyDynamicChapterList = DynamicChapterList(channel, context)
        chapterList.setChapters(emptyDynamicChapterList)

        // No program has a house number or a valid title, so there is no stream id to follow.
        if (channel.epgItems.none { !(it.houseNumber == null && !EpgItem.Validator.validateTitle(it.title)) }) {
            eventUpdater.liveEpgIdStreamEmitter.handleEvent(EpgIdEvent.Idle)
            return
        }

        coroutineScope {

            // Update channel.
            launch {
                while (isActive) {
                    // Reassigns the captured channel, so the event handlers below read the
                    // refreshed guide on their next event. The existing DynamicChapterList is
                    // copied, which keeps its window start and duration.
                    channel = channelProgramChangeUseCase.getProgramChange(channel)
                    val updatedDynamicChapterList =
                        (chapterList.chapters.value as? DynamicChapterList)?.copy(channelWithEpg = channel)
                            ?: DynamicChapterList(channel, context)
                    chapterList.setChapters(updatedDynamicChapterList)
                }
            }

            collectFlow(
                this,
                playerEvents.audioEvents
                    // Update timeline.
                    .onEach {
                        if (it is PlayerEvent.VideoTimelineChanged) {
                            handleVideoTimelineChanged(chapterList, channel, it)
                        }
                    }
                    .filterIsInstance<PlayerEvent.Position>()
                    // Update metadata.
                    .onEach {
                        handlePlaybackPosition(channel, dependencyContainer, chapterList, it)
                    }
                    // Update stream id.
                    .filterNot {
                        // Empty starts with an empty range, so the first position always passes.
                        // After that, positions inside the last observed programme range skip the
                        // lookup.
                        currentEpgIdState.timeRange.contains(it.livePositionTimestamp)
                    }
                    .onEach {
                        // Looks ten seconds ahead of the live timestamp, so the stream id switches
                        // shortly before a programme starts: at 19:59:52 the 20:00 programme is
                        // already chosen.
                        val epg = process(
                            channel,
                            it.livePositionTimestamp + 10_000L,
                        )
                        currentEpgIdState = currentEpgIdState.applyStreamId(epg, eventUpdater)
                    },
            )
        }
    }

    private fun handleVideoTimelineChanged(
        chapterList: ChapterListState,
        channel: ChannelWithEpg,
        event: PlayerEvent.VideoTimelineChanged,
    ) {
        currentPosition = event.windowStartTimeMs

        val dynamicChapterList =
            ((chapterList.chapters.value as? DynamicChapterList)?.copy(
                windowStartTimestamp = event.windowStartTimeMs,
            ) ?: DynamicChapterList(channel, context, event.windowStartTimeMs))

        chapterList.setChapters(dynamicChapterList)
    }

    private suspend fun handlePlaybackPosition(
        channel: ChannelWithEpg,
        dependencyContainer: DependencyContainer,
        chapterList: ChapterListState,
        it: PlayerEvent.Position,
    ) {
        // No programme event is emitted until a timeline event has set the window start.
        if (currentPosition > 0) {
            val playerEpgItem = channel.epgItems.firstOrNull { epg ->
                val startTime = epg.airTime.toInstant().toEpochMilli()
                val endTime = epg.endTime.toInstant().toEpochMilli()
                // Both bounds are shifted ten seconds earlier and are exclusive. A 20:00–21:00
                // programme is selected for absolute times after 19:59:50 and before 20:59:50.
                currentPosition + it.contentPosition > startTime - 10_000L && currentPosition + it.contentPosition < endTime - 10_000L
            }

            if (playerEpgItem != null) {
                if (currentEpgItem == null || currentEpgItem != playerEpgItem) {
                    dependencyContainer.events.emit(playerEpgItem)
                    currentEpgItem = playerEpgItem
                }
            }
        }
        // Copies the chapter list only when the duration changed, although setChapters runs on
        // every position.
        val chapters = ((chapterList.chapters.value as? DynamicChapterList)?.let { current ->
            if (current.duration != it.duration) current.copy(duration = it.duration) else current
        } ?: DynamicChapterList(channel, context, duration = it.duration))
        chapterList.setChapters(chapters)
    }

    private fun process(
        channel: ChannelWithEpg,
        position: Long,
    ): PlayerEpgItem? {
        // A non-positive position falls back to the channel's current programme. Otherwise the
        // first item whose half-open start-to-end span contains the position is used, and null
        // goes to the mapper when no item does.
        if (position > 0) {
            val epgItem = channel.epgItems.firstOrNull { epg ->
                val startTime = epg.airTime.toInstant().toEpochMilli()
                val endTime = epg.endTime.toInstant().toEpochMilli()

                position in startTime..<endTime
            }

            return currentPlayerEpgItemUseCase.toPlayerEpgItem(epgItem)
        }

        return currentPlayerEpgItemUseCase.toPlayerEpgItem(channel.currentProgram())
    }

    /**
     * Holds the last stream id sent to the emitter together with the time range of the programme
     * it came from.
     */
    private sealed class StreamIdState {
        abstract val timeRange: LongRange

        data class Empty(override val timeRange: LongRange = LongRange.EMPTY) : StreamIdState()
        data class Available(val streamId: String, override var timeRange: LongRange, val title: String?) : StreamIdState()

        fun withObservedTimeRange(observedTimeRange: LongRange): StreamIdState = when (this) {
            is Empty -> copy(timeRange = observedTimeRange)
            is Available -> copy(timeRange = observedTimeRange)
        }

        /**
         * True when the item would change what was last sent. From Empty, that is when the item
         * has a house number or a valid title. From Available, it is when the house number differs
         * or the item carries a different valid title.
         */
        fun matchesItem(item: PlayerEpgItem?): Boolean = when (this) {
            is Empty -> item?.houseNumber != null || EpgItem.Validator.validateTitle(item?.title)
            is Available -> item?.houseNumber != streamId || (item.title != title && EpgItem.Validator.validateTitle(item.title))
        }

        suspend fun applyToStream(updater: LiveMetadata) {
            when (this) {
                is Empty -> updater.liveEpgIdStreamEmitter.handleEvent(EpgIdEvent.Idle)
                is Available -> updater.liveEpgIdStreamEmitter.handleEvent(EpgIdEvent.Data(streamId, title))
            }
        }

        suspend fun applyStreamId(epg: PlayerEpgItem?, liveMetadata: LiveMetadata): StreamIdState {
            // Inclusive range from air time to end time. A null item gives an empty range, so the
            // next position triggers another lookup.
            val timeRange = if (epg == null) LongRange.EMPTY else LongRange(
                epg.airTime.toInstant().toEpochMilli(),
                epg.endTime.toInstant().toEpochMilli(),
            )

            // Example: the state is Available with id "A" and title "News", and the item also has
            // house number "A" and title "News". Nothing is emitted; only the range moves to that
            // programme.
            if (!matchesItem(epg)) {
                return withObservedTimeRange(timeRange)
            }

            val streamId = epg?.houseNumber
            val title = epg?.title
            // An item with a title but no house number still yields Available.
            val streamIdState = when (streamId == null && title == null) {
                true -> Empty(timeRange)
                false -> Available(streamId ?: "", timeRange, title)
            }

            // Sends Idle or Data before returning, so the returned state matches the last event
            // sent.
            streamIdState.applyToStream(liveMetadata)
            return streamIdState
        }
    }

    private companion object
}

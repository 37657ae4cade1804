/*
 * Turns program guide callbacks into player actions. Each selection first posts a click event.
 * Programs that have started then seek or switch channel, and later ones open details. Channel
 * clicks switch channel, day changes load that day, and most callbacks close the guide held in the
 * shared reference.
 */
package app.player.epg

import app.epg.EpgClickEvent
import app.epg.EpgOpenProgramDetails
import app.epg.EpgPlayChannel
import app.dependency2.Channel2 as Channel
import app.dependency2.Program
import app.timeline.ProgramGuide
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import media.playback.events.VideoPlayer

/** Bridges channel selection callbacks back to the active player. */
internal class PlayerEventListener(
    private val player: VideoPlayer,
    private val playerHolder: ObjectRef<ProgramGuide?>,
    private val creator: PlayerEpgCreator,
) : ProgramGuide.ProgramGuideListener {
    override fun onProgramSelected(
        channel: Channel,
        program: Program?,
        isCurrentProgram: Boolean,
    ) {
        player.events.post(EpgClickEvent(channel.assetId, program, isCurrentProgram))
        if (program != null) {
            // A program counts as started once its start time is before the current wall-clock
            // time.
            if (program.startTimeUtcMillis < System.currentTimeMillis()) {
                // Seeking is used only on the channel already playing; any other channel is played
                // from the program's start.
                if (creator.currentItem?.channelId == channel.id) {
                    // The offset is relative to the stored window start. For example, a start of
                    // 1,000,000 and a window of 400,000 give seekTo(600000).
                    player.seekTo((program.startTimeUtcMillis - creator.currentChannelId).toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds.toInt())
                } else {
                    player.events.post(EpgPlayChannel(channel.assetId, program.startTimeUtcMillis))
                }
            } else if (program.assetId != -1L) {
                // Reached only for programs that have not started and whose asset id isn't -1.
                player.events.post(EpgOpenProgramDetails(program.assetId))
            }
        }
        // Runs even when program is null.
        playerHolder.element?.dismiss()
    }

    override fun onChannelClicked(channel: Channel) {
        player.events.post(EpgPlayChannel(channel.assetId))
        playerHolder.element?.dismiss()
    }

    override fun onRequestMoreData() {
        playerHolder.element?.dismiss()
    }

    override fun onDayChanged(day: Int) {
        // Unlike the other callbacks, this one leaves the guide open.
        creator.featureManager.loadDay(player, day)
    }
}

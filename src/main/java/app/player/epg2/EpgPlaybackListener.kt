/*
 * Turns program guide interactions into player actions. Selecting a program can seek, switch
 * channel or open details. Clicking a channel plays it and hides the guide, and changing the day
 * loads the guide for that day.
 */
package app.player.epg2

import app.dependency2.Channel2 as Channel
import app.dependency2.Program
import app.epg.EpgClickEvent
import app.epg.EpgOpenProgramDetails
import app.epg.EpgPlayChannel
import app.epg2.PhoneProgramGuide
import app.timeline.ProgramGuide
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import media.playback.events.VideoPlayer

class EpgPlaybackListener(
    private val player: VideoPlayer,
    private val viewRef: Ref.ObjectRef<PhoneProgramGuide>,
    private val epgCreator: PlayerEpgFeature
) : ProgramGuide.ProgramGuideListener {

    override fun onRequestMoreData() {

    }

    override fun onProgramSelected(channel: Channel, program: Program?, isCurrentProgram: Boolean) {
        player.events.dispatch(EpgClickEvent(
            channel.assetId,
            program, isCurrentProgram
        ))

        // With a null program, only the click event above is sent.
        program?.let<Program, Unit> { program ->
            if (program.startTimeUtcMillis < System.currentTimeMillis()) {
                // A program that has already started on the selected channel seeks within the
                // current stream to program start minus lastEpgTime, in whole seconds; for
                // example, a start 120 000 ms after lastEpgTime seeks to 120.
                if(epgCreator.selectedItem?.channelId == channel.id) {
                    player.seekTo((program.startTimeUtcMillis - epgCreator.lastEpgTime).milliseconds.inWholeSeconds.toInt())
                } else {
                    // A program that has started on another channel plays that channel from the
                    // program's start time.
                    player.events.dispatch(EpgPlayChannel(channel.assetId, program.startTimeUtcMillis))
                }
            } else {
                // A program that has not started yet opens details only when its assetId is not
                // -1.
                if(program.assetId != -1L) {
                    player.events.dispatch(EpgOpenProgramDetails(program.assetId))
                }
            }
        }
    }

    override fun onChannelClicked(channel: Channel) {
        player.events.dispatch(EpgPlayChannel(channel.assetId))
        // If the guide reference is empty, the channel still plays and hiding is skipped.
        viewRef.element?.hide()
    }

    override fun onDayChanged(y: Int) {
        epgCreator.featureManager.loadEpg(player, y)
    }

}

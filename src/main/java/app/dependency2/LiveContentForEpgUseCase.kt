/*
 * Turns EPG data fetched from the live controller into Program lists grouped by channel, and looks
 * up a live channel by id. getEpgDay fetches one day by index and maps every channel's items
 * through toProgram. It also tracks the latest end time found among the channels' last items, and
 * returns both together as a ProgramGuideByDay.
 */
package app.dependency2

import app.glide2.SumoImageLoader as ImageLoader
import kotlin.math.max
import live.ChannelWithEpg
import live2.LiveControllerContract
import no.tv2.android.lib.data.sumo.EpgItem
import player.settings.ViewBinder

class LiveContentForEpgUseCase(val liveController: LiveControllerContract)
{
    companion object {
        fun toProgram(epgItem: EpgItem): Program = with(epgItem) {
            val startTime = airTime.toInstant().toEpochMilli()
            // Without an assetId, the id is built from the start millis plus the channel id. For
            // example, start 1000 on channel 5 gives 1005.
            val id = assetId ?: (startTime + channelId)
            // A missing asset gives -1 as the drawable id.
            val drawableId = assetId ?: -1L

            // With no image id, the poster URI is an empty string.
            val fullUrl = assetImageId?.let { sumoImageUrl ->
                ImageLoader.UrlBuilder.appendPackageId(
                    ImageLoader.SUMO_IMAGE_BASE_URI,
                    sumoImageUrl
                ).build().toString()
            } ?: ""

            Program(
                id, drawableId, channelId = channelId,
                title = title, description = description ?: "",
                posterArtUri = fullUrl,
                imageClean = images?.clean, imageBranded = images?.branded,
                startTimeUtcMillis = startTime, endTimeUtcMillis = endTime.toInstant().toEpochMilli()
            )
        }
    }

    suspend fun getEpgDay(index: Int): ProgramGuideByDay? {
        val programGuideByDay = liveController.fetchEpgDay(index) ?: return null
        // This stays Long.MIN_VALUE when no channel has any items. Only each channel's last item
        // is checked.
        var lastProgramEndTime = Long.MIN_VALUE
        val programGuideByChannel: List<Pair<Long, List<Program>>> =
            programGuideByDay.epgs.let { epgs ->
                ArrayList<Pair<Long, List<Program>>>().also { programs ->
                    epgs.forEach { channel ->
                        channel.epgItems.lastOrNull()?.let { lastProgram ->
                            lastProgramEndTime =
                                max(lastProgramEndTime, lastProgram.endTime.toInstant().toEpochMilli())
                        }

                        val channelPrograms =
                            channel.epgItems.mapTo(ArrayList()) { epg ->
                                toProgram(epg)
                            }
                        programs.add(channel.channelId to channelPrograms)
                    }
                }
            }
        return ProgramGuideByDay(programGuideByChannel, lastProgramEndTime)
    }

    suspend fun getLiveChannelForId(channelId: Long): ChannelWithEpg {
        val controllerState = liveController.state
        // The found channel is asserted non-null, so an unknown channel id throws a
        // NullPointerException.
        return ViewBinder.awaitValue(controllerState).findById(channelId)!!
    }
}

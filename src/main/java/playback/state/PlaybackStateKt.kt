package playback.state

import app.content3.ContentExtra
import app.content5.Content
import chapters.ChapterListState as ChaptersExtra
import download.SumoAssetInfo
import media.chapter.Chapter
import player.defaults.EmptyPlayerCallback
import player.state.PlaybackPosition
import playback2.ParameterValue
import playback2.PlaybackData

/**
 * Returns a copy whose extra drops the items matching [deleteMatching] and gains [newItem],
 * followed by [EmptyPlayerCallback] when [reset] is set.
 * Without a [newItem], only [reset] changes the data by appending [EmptyPlayerCallback].
 */
fun PlaybackData.copyWithStartPosition(
    newItem: PlaybackPosition?,
    reset: Boolean = false,
    deleteMatching: (input: ParameterValue) -> Boolean = { it is PlaybackPosition },
): PlaybackData =
    newItem?.let {
        copy(extra = extra.filterNot(deleteMatching).toMutableList().apply {
            add(newItem)
            if (reset) add(EmptyPlayerCallback)
        }.toList())
    } ?: run {
        // With no new item, deleteMatching is not applied, so existing items stay as they are.
        if (reset) {
            val updatedParameters = extra.toMutableList().apply { add(EmptyPlayerCallback) }

            copy(extra = updatedParameters)
        } else {
            // With nothing to change, the same instance is returned rather than a copy.
            this
        }
    }

/**
 * Only the first ChaptersExtra is searched. The title must equal "END_CREDITS" exactly, including
 * case.
 */
fun PlaybackData.findEndCredits(): Chapter? =
    extra.filterIsInstance<ChaptersExtra>()
        .firstOrNull()
        ?.chapters
        ?.value
        ?.getChapters()
        ?.find { it.title == "END_CREDITS" }

fun PlaybackData.getMetadataSource(): Content? = extra.filterIsInstance<ContentExtra>().firstOrNull()?.content

/**
 * The player's contentId takes priority over the content's own contentId.
 */
fun PlaybackData.getTitle(): String? = getMetadataSource()?.player?.contentId ?: getMetadataSource()?.contentId

/**
 * Returns the asset of the first [SumoAssetInfo] in extra; throws when there is none.
 */
fun PlaybackData.getAsset() = extra.filterIsInstance<SumoAssetInfo>().firstOrNull()!!.raw

/**
 * A null result from isLiveStream counts as not live.
 */
fun PlaybackData.isLive() = playbackInfo.live == true

/**
 * Only the first SumoAssetInfo is checked, and a missing one gives false.
 */
fun PlaybackData.hasTimestamp(): Boolean =
    extra.filterIsInstance<SumoAssetInfo>().firstOrNull()?.show != null

/*
 * Builds the header's metadata line from playback data. It takes the first SumoAssetInfo in the
 * extras and looks up season and age limit by name in its metadata list. It passes these, with the
 * episode number and show title, to TableCache.buildText and returns the text in a new builder.
 */
package app.player.features

import android.content.Context
import android.text.SpannableStringBuilder
import ageinfo.AgeTextFormatter
import app.buffer.table.TableCache
import download.SumoAssetInfo
import playback2.PlaybackData

/**
 * Builds metadata text for the playback header.
 */
class PlaybackMetadataTextBuilder(private val context: Context) : Function1<PlaybackData, SpannableStringBuilder> {

    override fun invoke(playbackData: PlaybackData): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val playbackAssetData = playbackData.extra.filterIsInstance<SumoAssetInfo>().firstOrNull()
        // A missing entry or a non-numeric value such as "S1" gives a null season.
        val seasonNumber: Int? = playbackAssetData?.metadataList?.firstOrNull {
            it.name == "season_number"
        }?.value?.toIntOrNull()
        val ageRestriction = playbackAssetData?.metadataList?.firstOrNull { it.name == "age_limit" }?.value
        // The flag is set whenever an age_limit value exists and normalizes to a non-empty string,
        // whatever the age itself is.
        val isAge18Plus = ageRestriction != null && AgeTextFormatter.normalizeAge(ageRestriction).isNotEmpty()
        builder.append(
            TableCache.buildText(
                context,
                episode = playbackAssetData?.episodeNumber,
                season = seasonNumber,
                date = playbackAssetData?.show?.title,
                age18Plus = isAge18Plus
            )
        )
        return builder
    }
}

/*
 * Picks the header title text from playback data: news shows use the asset's episode title, and
 * everything else uses the asset's title.
 */
package app.player.features

import android.text.SpannableStringBuilder
import download.SumoAssetInfo
import playback.state.getAsset
import playback2.PlaybackData

/**
 * Builds the header title text.
 */
object SubtitleTextBuilder : Function1<PlaybackData, SpannableStringBuilder> {

    override fun invoke(playbackData: PlaybackData): SpannableStringBuilder {
        val assetInfo = playbackData.extra.filterIsInstance<SumoAssetInfo>().firstOrNull()
        val spoken = assetInfo?.raw?.show?.categoryType
        // A missing SumoAssetInfo or category gives null, which falls through to the plain asset
        // title.
        val title = if (spoken == "show_news") {
            playbackData.getAsset().episodeTitle
        } else {
            playbackData.asset.title
        }
        return SpannableStringBuilder().append(title)
    }
}

/*
 * Builds the age label text for a playback item from the first SumoAssetInfo among its extras,
 * using the value of that asset's first metadata entry named age_limit.
 */
package app.player.features

import android.text.SpannableStringBuilder
import ageinfo.AgeTextFormatter
import download.SumoAssetInfo
import playback2.PlaybackData

object AgeLimitExtractor : (PlaybackData) -> SpannableStringBuilder {

    override fun invoke(playbackData: PlaybackData): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        val sumoInfo: SumoAssetInfo? = playbackData.extra
            .firstOrNull { it is SumoAssetInfo }?.let { it as SumoAssetInfo }

        //AgeInfo
        val value = sumoInfo
            ?.metadataList
            ?.firstOrNull { it.name == "age_limit" }
            ?.value
        // With no SumoAssetInfo, no age_limit entry or a null value, the builder is returned empty
        // rather than null.
        value?.let {
            spannable.append(AgeTextFormatter.getAgeText(it))
        }
        return spannable
    }
}

/*
 * Defines the on-demand playback producer, which adds DRM info and a start position to the asset,
 * playback info and audio inputs.
 */
package app.di11

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.asset.SumoAssetParameter
import app.media.parameters.DrmInfoParameter
import app.media.parameters.AudioInfoParameter
import process.result.Process

class VodPlaybackDependency : SumoDependencyBase() {
    class VodFeatures(
    ) : SumoDependencyBase.DependencyWithExtras() {

        /**
         * Five keys; the DRM, audio and start-position inputs are not read by name and reach
         * PlaybackData only as non-null extras.
         */
        override val requiredFeatures: MutableSet<Process.ProcessKey> = listOf(
            SumoAssetParameter,
            PlaybackInfoParameter.Key,
            DrmInfoParameter.DEFAULT_KEY,
            AudioInfoParameter.DEFAULT_KEY,
            PlaybackStartPositionParameter.Key
        ).toMutableSet()
    }
}

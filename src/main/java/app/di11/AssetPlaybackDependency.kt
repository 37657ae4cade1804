/*
 * Defines the asset playback producer, whose features object asks for three inputs: the asset,
 * playback info and default audio info.
 */
package app.di11

import app.asset.PlaybackInfoParameter
import app.asset.SumoAssetParameter
import app.media.parameters.AudioInfoParameter
import process.result.Process

class AssetPlaybackDependency : SumoDependencyBase() {
    class AssetFeatures(
    ) : SumoDependencyBase.DependencyWithExtras() {

        /**
         * produce() reads the asset and playback info directly; the audio info reaches
         * PlaybackData only as an extra, and only if it is a ValuedProcess with a non-null value.
         */
        override val requiredFeatures: MutableSet<Process.ProcessKey> = listOf(
            SumoAssetParameter,
            PlaybackInfoParameter.Key,
            AudioInfoParameter.DEFAULT_KEY
        ).toMutableSet()
    }
}

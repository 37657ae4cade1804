/*
 * Defines the fullest playback producer, which asks for ten inputs covering the asset, playback,
 * stream, media, audio, cast, start position, live metadata and playback context, all turned into
 * one PlaybackData.
 */
package app.di11

import app.asset.PlaybackInfoParameter
import app.asset.PlaybackStartPositionParameter
import app.asset.SumoAssetParameter
import app.media.parameters.AudioInfoParameter
import app.media.parameters.ConcurrentStreamInfoParameter
import app.media.parameters.MediaInfoParameter
import app.media.parameters.PlaybackContextParameter
import app.media.parameters.SumoAssetInfoParameter
import app.media.parameters.SumoCastCustomDataFactory as SumoCastCustomDataFactoryParameter
import app.media.parameters.SumoLiveMetadataParameter
import process.result.Process

class ExtendedPlaybackDependency : SumoDependencyBase() {
    class ExtendedFeatures(
    ) : SumoDependencyBase.DependencyWithExtras() {

        /**
         * Ten keys; apart from the asset and playback info that produce() reads directly, the
         * other eight reach PlaybackData only through extras, and only as the non-null values of
         * those that are ValuedProcess. Being a set, a repeated key would be kept once.
         */
        override val requiredFeatures: MutableSet<Process.ProcessKey> = listOf(
            SumoAssetParameter,
            PlaybackInfoParameter.Key,
            ConcurrentStreamInfoParameter.DEFAULT_KEY,
            SumoAssetInfoParameter.DEFAULT_KEY,
            MediaInfoParameter.DEFAULT_KEY,
            AudioInfoParameter.DEFAULT_KEY,
            SumoCastCustomDataFactoryParameter.DEFAULT_KEY,
            PlaybackStartPositionParameter.Key,
            SumoLiveMetadataParameter.DEFAULT_KEY,
            PlaybackContextParameter.DEFAULT_KEY
        ).toMutableSet()
    }
}

/*
 * Defines the live playback producer, which asks only for the two inputs produce() cannot run
 * without.
 */
package app.di11

import app.asset.PlaybackInfoParameter
import app.asset.SumoAssetParameter
import process.result.Process

class LivePlaybackDependency : SumoDependencyBase() {
    class LiveFeatures(
    ) : SumoDependencyBase.DependencyWithExtras() {

        /**
         * No further keys, so extras can hold at most the values of these two inputs.
         */
        override val requiredFeatures: MutableSet<Process.ProcessKey> = listOf(
            SumoAssetParameter,
            PlaybackInfoParameter.Key
        ).toMutableSet()
    }
}

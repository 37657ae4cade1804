/*
 * Produces analytics naming for an asset. It takes the fetched SumoAssetParameter and puts the
 * asset title and its show's title into an AnalyticsInfo, which is returned inside a
 * SubtitleInfoParameter.
 */
package app.di.feature

import app.asset.SumoAssetParameter
import app.media.parameters.SubtitleInfoParameter
import player.state.AnalyticsInfo
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class AssetTitleResolver(
): AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = AssetDependency

    override suspend fun produce(fetched: Set<Process>): SubtitleInfoParameter {
        val asset = fetched.filterIsInstance<SumoAssetParameter>().first().value
        return SubtitleInfoParameter(
            AnalyticsInfo(
                assetName = asset.title, showTitle = asset.show?.title
            )
        )
    }
}

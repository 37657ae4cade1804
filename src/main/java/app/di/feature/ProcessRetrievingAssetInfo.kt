/*
 * Fetches the asset for the asset id found among the input processes and wraps it as
 * SumoAssetParameter, the key AssetInfoDependency declares.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.asset.SumoAssetParameter
import app.asset.resolver.AssetFetchUseCase
import no.tv2.android.lib.data.sumo.Asset
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class ProcessRetrievingAssetInfo(
    val assetFetchUseCase: AssetFetchUseCase,
) : AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = AssetInfoDependency

    override suspend fun produce(processes: Set<Process>): SumoAssetParameter {
        val productDataAsset: Asset = assetFetchUseCase.getAsset(productDataId(processes))
        val sumoAssetParameter: SumoAssetParameter = SumoAssetParameter(productDataAsset)
        return sumoAssetParameter
    }

    /**
     * Collects every SumoAssetIdParameter in the set and returns the first one's id; with several,
     * the pick follows the set's iteration order, and with none, first() throws
     * NoSuchElementException.
     */
    private fun productDataId(processes: Set<Process>): Long {
        val list: MutableList<SumoAssetIdParameter> = mutableListOf()
        for (element in processes) {
            if (element is SumoAssetIdParameter) {
                list.add(element)
            }
        }
        return list.first().assetId
    }


}

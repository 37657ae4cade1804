/*
 * Supplies AssetPlaybackDependency instances from the injected provider, each given this
 * provider's single AssetFeatures object.
 */
package app.di11

import javax.inject.Inject
import javax.inject.Provider

class AssetDependencyProvider @Inject constructor(
    override val provider: Provider<AssetPlaybackDependency>,
) : SumoDependency<AssetPlaybackDependency> {

    override val dependency = AssetPlaybackDependency.AssetFeatures()

}

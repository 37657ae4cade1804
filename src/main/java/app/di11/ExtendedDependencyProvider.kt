/*
 * Supplies ExtendedPlaybackDependency instances from the injected provider, each given this
 * provider's single ExtendedFeatures object.
 */
package app.di11

import javax.inject.Inject
import javax.inject.Provider

class ExtendedDependencyProvider @Inject constructor(
    override val provider: Provider<ExtendedPlaybackDependency>,
) : SumoDependency<ExtendedPlaybackDependency> {

    override val dependency = ExtendedPlaybackDependency.ExtendedFeatures()

}

/*
 * Supplies LivePlaybackDependency instances from the injected provider, each given this provider's
 * single LiveFeatures object.
 */
package app.di11

import javax.inject.Inject
import javax.inject.Provider

class LiveDependencyProvider @Inject constructor(
    override val provider: Provider<LivePlaybackDependency>,
) : SumoDependency<LivePlaybackDependency> {

    override val dependency = LivePlaybackDependency.LiveFeatures()

}

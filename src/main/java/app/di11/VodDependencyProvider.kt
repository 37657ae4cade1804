/*
 * Supplies VodPlaybackDependency instances from the injected provider, each given this provider's
 * single VodFeatures object.
 */
package app.di11

import javax.inject.Inject
import javax.inject.Provider

class VodDependencyProvider @Inject constructor(
    override val provider: Provider<VodPlaybackDependency>,
) : SumoDependency<VodPlaybackDependency> {

    override val dependency = VodPlaybackDependency.VodFeatures()

}

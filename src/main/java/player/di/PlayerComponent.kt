/*
 * Turns one PlayerDependencies into an IMA ads loader provider and an ad view group provider.
 */
package player.di

import app.libraries.BaseView
import ima.AdViewGroupProvider
import ima.ImaAdsLoaderProvider

interface PlayerComponent : BaseView {
     fun createView(deps: PlayerDependencies): ImaAdsLoaderProvider
     fun createSession(deps: PlayerDependencies): AdViewGroupProvider
}

/*
 * Exposes the live and my-list controllers as this feature's settings, taking them from the two
 * providers it is built with.
 */
package search.feature

import app.component2.Component
import app.features.ConfigurableFeature
import live2.FavoritesController
import live2.LiveControllerContract
import vg.a_2

class CombinedFeature(
    liveControllerProvider: LiveControllerProvider,
    myListControllerProvider: MyListControllerProvider
) : ConfigurableFeature {
    private val liveProvider: a_2<LiveControllerContract> = liveControllerProvider
    private val myListProvider: a_2<FavoritesController> = myListControllerProvider

    /**
     * Computed on every read: get() is called on both providers each time and a new set is built
     * from the results.
     */
    override val settings: Set<Component>
        get() = setOf(
            liveProvider.get(),
            myListProvider.get()
        )
}

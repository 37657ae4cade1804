package search.feature

import app.host.HostBindings
import live2.FavoritesController
import vg.a_2

/**
 * Provides the favorites (my list) controller of the host component, read on each get().
 */
class MyListControllerProvider(private val host: HostBindings) : a_2<FavoritesController> {
    override fun get(): FavoritesController = host.viewModel
}

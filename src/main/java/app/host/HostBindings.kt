/*
 * Host interface that adds the live controller and favorites controller to BaseHost.
 */
package app.host

import app.config5.BaseHost
import live2.FavoritesController
import live2.LiveControllerContract

interface HostBindings : BaseHost {
    val controller : LiveControllerContract
    val viewModel: FavoritesController
}

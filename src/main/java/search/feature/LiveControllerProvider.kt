package search.feature

import app.host.HostBindings
import live2.LiveControllerContract
import vg.a_2

/**
 * Provides the live controller of the host component, read on each get().
 */
class LiveControllerProvider(private val host: HostBindings) : a_2<LiveControllerContract> {
    override fun get(): LiveControllerContract = host.controller
}

package push.feature

import app.offline2.OfflineComponent
import javax.inject.Provider
import push.PushController

/**
 * Gives the push controller of the push feature's component; the component builds it once.
 */
class PushControllerProvider(private val component: OfflineComponent) : Provider<PushController> {
    override fun get(): PushController = checkNotNull(component.primaryView)
}

package auth.portal

import app.context2.DeviceInfo
import app.session.state.AppInfoProvider
import di.InstanceProvider
import javax.inject.Provider
import kotlinx.serialization.json.Json

/**
 * Builds, on every get(), the client information the web login sends along: the app and the
 * device it runs on.
 */
internal class PortalComponentFactory(
    private val appInfoProvider: Provider<AppInfoProvider>,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val jsonProvider: Provider<Json>,
) : InstanceProvider<ClientInfoHolder> {

    override fun get(): ClientInfoHolder =
        ClientInfoHolder(appInfoProvider.get(), deviceInfoProvider.get(), jsonProvider.get())
}

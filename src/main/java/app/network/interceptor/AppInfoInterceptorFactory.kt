package app.network.interceptor

import app.context2.DeviceInfo
import app.session.state.AppInfoProvider
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

/**
 * Builds a new AppInfoInterceptor on every get() from the device info, the app info and the
 * request configuration.
 */
class AppInfoInterceptorFactory(
  private val deviceInfoProvider: vg.a_2<DeviceInfo>,
  private val appInfoProvider: vg.a_2<AppInfoProvider>,
  private val requestConfigurationProvider: vg.a_2<RequestConfiguration>,
) : kf.d_2<AppInfoInterceptor> {

  override fun get(): AppInfoInterceptor =
    AppInfoInterceptor(deviceInfoProvider.get(), appInfoProvider.get(), requestConfigurationProvider.get())
}

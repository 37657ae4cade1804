/*
 * Builds a new DeviceModelFlags from the DeviceInfo that the injected provider returns, and
 * fetches that DeviceInfo again on every get call.
 */
package app.glide.generated;

import app.context2.DeviceInfo;

public final class ConfigFactory implements kf.d_2<DeviceModelFlags> {
  public final javax.inject.Provider<DeviceInfo> provider;

  public ConfigFactory(javax.inject.Provider<DeviceInfo> provider) {
    this.provider = provider;
  }

  @Override
  public DeviceModelFlags get() {
    DeviceInfo deviceInfo = provider.get();
    return new DeviceModelFlags(deviceInfo);
  }
}

package app.glide.generated;

import app.context2.DeviceInfo;

/**
 * Each get() reads the provider again and returns a new DeviceModelFlags.
 */
public final class ConfigFactory implements kf.d_2<DeviceModelFlags> {
  public final vg.a_2<DeviceInfo> provider;

  public ConfigFactory(vg.a_2<DeviceInfo> provider) {
    this.provider = provider;
  }

  @Override
  public DeviceModelFlags get() {
    DeviceInfo deviceInfo = provider.get();
    return new DeviceModelFlags(deviceInfo);
  }
}

package app.context2;

import android.content.Context;
import di.Factory;
import javax.inject.Provider;

/**
 * Creates a new DeviceInfo from the provided Context on every call (the same binding as
 * ContextProviderFactory, under the name these components use).
 */
public final class DeviceInfoFactory implements Factory {
   public final Provider<Context> contextProvider;

   public DeviceInfoFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public Object get() {
      return new DeviceInfo(this.contextProvider.get());
   }
}

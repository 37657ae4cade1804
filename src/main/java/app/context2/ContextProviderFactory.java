/*
 * Builds a new DeviceInfo from the Context supplied by the injected provider, asking the provider
 * for the context again on every get call.
 */
package app.context2;

import android.content.Context;
import di.Factory;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<DeviceInfo> {
   public final Provider<Context> contextProvider;

   public ContextProviderFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public DeviceInfo get() {
      Context context = this.contextProvider.get();
      return new DeviceInfo(context);
   }
}

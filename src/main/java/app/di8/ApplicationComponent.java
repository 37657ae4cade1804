/*
 * Builds the application-wide provider graph once, in the constructor. The session-source provider
 * is wired from a SettingsFactoryProvider that holds this component, and the analytics provider
 * reads through that same session-source provider.
 */
package app.di8;

import app.coroutines.AppCoroutineDispatchers;

import ads.yospace.YospaceSessionSource;
import ads.yospace.ObserverProvider;

import fz.StorageProvider;

public final class ApplicationComponent {
   public final ApplicationComponent self = this;
   public javax.inject.Provider<StorageProvider> analyticsProvider;
   public kf.e_2 dispatchersProvider;
   public javax.inject.Provider<YospaceSessionSource> playerProvider;

   public ApplicationComponent(androidx.window.layout.d_2 module, AppCoroutineDispatchers dispatchers) {
      SettingsFactoryProvider settingsFactoryProvider = new SettingsFactoryProvider(this);
      // Assigned before the analytics provider is built, because NonNullProvider receives this
      // same provider.
      javax.inject.Provider sessionSourceProvider = this.playerProvider = kf.c_2.b(new ObserverProvider(settingsFactoryProvider));
      this.analyticsProvider = kf.c_2.b(new NonNullProvider(module, sessionSourceProvider));
      // Assigned last, so a SessionComponent built from this component before the constructor
      // returns would read a null dispatchersProvider.
      this.dispatchersProvider = kf.e_2.a(dispatchers);
   }
}

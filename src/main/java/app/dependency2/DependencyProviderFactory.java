/*
 * Builds a new LiveContentForEpgUseCase around the live controller that the injected provider
 * returns, asking the provider again on each get.
 */
package app.dependency2;

import di.Factory;
import javax.inject.Provider;
import live2.LiveControllerContract;
import live2.ModelSource;

public final class DependencyProviderFactory implements Factory {
   public final Provider<LiveControllerContract> liveControllerProvider;

   /**
    * The parameter is typed ModelSource but stored as a Provider of LiveControllerContract, so
    * this assignment compiles only because ModelSource is such a provider.
    */
   public DependencyProviderFactory(ModelSource liveControllerProvider) {
      this.liveControllerProvider = liveControllerProvider;
   }

   @Override
   public Object get() {
      LiveControllerContract liveController = this.liveControllerProvider.get();
      return new LiveContentForEpgUseCase(liveController);
   }
}

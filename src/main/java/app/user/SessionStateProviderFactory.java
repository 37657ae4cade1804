/*
 * Builds a DefaultProfilesController from a clock, cached and remote profile use cases, the
 * viewing session controller and a coroutine scope. The clock provider is the shared
 * ServiceFactory instance rather than one supplied by the caller, so the constructor takes four
 * providers for five fields. Each get call resolves them in field order and returns a new
 * controller.
 */
package app.user;

import app.factory3.Clock;
import app.factory3.ServiceFactory;
import auth.usecases.ProfilesCacheUseCase;
import auth.usecases.ProfilesRemoteUseCase;
import kotlinx.coroutines.CoroutineScope;
import di.Factory;
import javax.inject.Provider;
import session3.ViewingSessionController;

public final class SessionStateProviderFactory implements Factory {
   public final Provider<Clock> clockProvider;
   public final Provider<ProfilesCacheUseCase> profilesCacheUseCaseProvider;
   public final Provider<ProfilesRemoteUseCase> profilesRemoteUseCaseProvider;
   public final Provider<ViewingSessionController> viewingSessionControllerProvider;
   public final Provider<CoroutineScope> scopeProvider;

   public SessionStateProviderFactory(Provider profilesCacheUseCaseProvider, Provider profilesRemoteUseCaseProvider, Provider viewingSessionControllerProvider, Provider scopeProvider) {
      // This assignment compiles only because the ServiceFactory singleton is a Provider of Clock;
      // every get call on this factory asks that same provider for its clock.
      ServiceFactory clockFactory = ServiceFactory.SingletonHolder.INSTANCE;
      this.clockProvider = clockFactory;
      this.profilesCacheUseCaseProvider = profilesCacheUseCaseProvider;
      this.profilesRemoteUseCaseProvider = profilesRemoteUseCaseProvider;
      this.viewingSessionControllerProvider = viewingSessionControllerProvider;
      this.scopeProvider = scopeProvider;
   }

   @Override
   public Object get() {
      Clock clock = this.clockProvider.get();
      ProfilesCacheUseCase profilesCacheUseCase = this.profilesCacheUseCaseProvider.get();
      ProfilesRemoteUseCase profilesRemoteUseCase = this.profilesRemoteUseCaseProvider.get();
      ViewingSessionController viewingSessionController = this.viewingSessionControllerProvider.get();
      CoroutineScope scope = this.scopeProvider.get();
      return new DefaultProfilesController(clock, profilesCacheUseCase, profilesRemoteUseCase, viewingSessionController, scope);
   }
}

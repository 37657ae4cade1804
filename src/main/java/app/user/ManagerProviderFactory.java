/*
 * Assembles a ViewingSessionController from eight injected dependencies: the user and profiles
 * controllers, session verification and session state use cases, a viewing session id generator,
 * an error view, a coroutine scope and dispatchers. The constructor takes raw Provider types and
 * stores them in typed fields, so a provider that yields the wrong type fails with
 * ClassCastException only when get reads it.
 */
package app.user;

import account.user.SessionStateUseCase;
import app.callback.ErrorView;
import app.coroutines.AppCoroutineDispatchers;
import auth.usecases.VerifySessionUseCase;
import auth.usecases.ViewingSessionIdGenerator;
import auth.usecases.ViewingSessionIdGeneratorFactory;
import kotlinx.coroutines.CoroutineScope;
import di.Factory;
import javax.inject.Provider;

public final class ManagerProviderFactory implements Factory {
   public final Provider<UserController2> userControllerProvider;
   public final Provider<ProfilesController> profilesControllerProvider;
   public final Provider<VerifySessionUseCase> verifySessionUseCaseProvider;
   public final Provider<SessionStateUseCase> sessionStateUseCaseProvider;
   public final Provider<ViewingSessionIdGenerator> idGeneratorProvider;
   public final Provider<ErrorView> errorViewProvider;
   public final Provider<CoroutineScope> scopeProvider;
   public final Provider<AppCoroutineDispatchers> dispatchersProvider;

   /**
    * The id generator argument is typed ViewingSessionIdGeneratorFactory rather than Provider, so
    * the assignment compiles only because that factory is a Provider of ViewingSessionIdGenerator;
    * the other seven parameters are raw Providers.
    */
   public ManagerProviderFactory(Provider userControllerProvider, Provider profilesControllerProvider, Provider verifySessionUseCaseProvider, Provider sessionStateUseCaseProvider, ViewingSessionIdGeneratorFactory idGeneratorProvider, Provider errorViewProvider, Provider scopeProvider, Provider dispatchersProvider) {
      this.userControllerProvider = userControllerProvider;
      this.profilesControllerProvider = profilesControllerProvider;
      this.verifySessionUseCaseProvider = verifySessionUseCaseProvider;
      this.sessionStateUseCaseProvider = sessionStateUseCaseProvider;
      this.idGeneratorProvider = idGeneratorProvider;
      this.errorViewProvider = errorViewProvider;
      this.scopeProvider = scopeProvider;
      this.dispatchersProvider = dispatchersProvider;
   }

   @Override
   public Object get() {
      // Each call resolves all eight providers and builds a new ViewingSessionController. Any sharing
      // comes from the providers themselves, not from this factory.
      UserController2 userController = this.userControllerProvider.get();
      ProfilesController profilesController = this.profilesControllerProvider.get();
      VerifySessionUseCase verifySessionUseCase = this.verifySessionUseCaseProvider.get();
      SessionStateUseCase sessionStateUseCase = this.sessionStateUseCaseProvider.get();
      ViewingSessionIdGenerator idGenerator = this.idGeneratorProvider.get();
      ErrorView errorView = this.errorViewProvider.get();
      CoroutineScope scope = this.scopeProvider.get();
      AppCoroutineDispatchers dispatchers = this.dispatchersProvider.get();
      // Every provider is resolved top to bottom before construction, so if one throws, the
      // controller is not built and the providers after it are never asked.
      return new ViewingSessionController(userController, profilesController, verifySessionUseCase, sessionStateUseCase, idGenerator, errorView, scope, dispatchers);
   }
}

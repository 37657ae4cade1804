/*
 * Builds a UserController from thirteen dependencies: twelve come from providers passed by the
 * caller, and the clock provider is fixed to the shared ServiceFactory instance. get resolves
 * every provider in field order and passes the results by position to the UserController
 * constructor, returning a new controller on each call. Raw Provider parameters are stored in
 * typed fields, so a mismatched provider shows up as a ClassCastException inside get rather than
 * at construction.
 */
package app.user;

import account.user.AuthUseCase;
import account.user.UserRefreshUseCase;
import account.user.UserServiceGateway;
import account.user.UserStoreHolder;
import account.user.UserSubscriptionUseCase;
import app.callback.ErrorView;
import app.di.services.AuthCoordinator;
import app.factory3.Clock;
import app.factory3.ServiceFactory;
import app.network.cookies.ClearableCookieJar;
import app.player.api.PlayerApi2;
import auth.usecases.RefreshScheduler;
import cache.UserCache;
import di.Factory;
import javax.inject.Provider;
import session3.ViewingSessionController;

public final class SessionManagerProvider implements Factory<UserController> {
   public final Provider<UserCache> userCacheProvider;
   public final Provider<ClearableCookieJar> cookieJarProvider;
   public final Provider<UserStoreHolder> userStoreHolderProvider;
   public final Provider<UserRefreshUseCase> userRefreshUseCaseProvider;
   public final Provider<UserSubscriptionUseCase> userSubscriptionUseCaseProvider;
   public final Provider<UserServiceGateway> userServiceGatewayProvider;
   public final Provider<AuthUseCase> authUseCaseProvider;
   public final Provider<RefreshScheduler> refreshSchedulerProvider;
   public final Provider<ViewingSessionController> viewingSessionControllerProvider;
   /**
    * Not a constructor parameter: always set to the ServiceFactory singleton, so callers cannot
    * supply their own clock source to this factory.
    */
   public final Provider<Clock> clockProvider;
   public final Provider<PlayerApi2> playerApiProvider;
   public final Provider<AuthCoordinator> authCoordinatorProvider;
   public final Provider<ErrorView> errorViewProvider;

   /**
    * The parameter list skips the clock, so playerApiProvider comes right after
    * viewingSessionControllerProvider, while the UserController constructor takes the clock
    * between those two; keep this in mind when reordering either list.
    */
   public SessionManagerProvider(Provider userCacheProvider, Provider cookieJarProvider, Provider userStoreHolderProvider, Provider userRefreshUseCaseProvider, Provider userSubscriptionUseCaseProvider, Provider userServiceGatewayProvider, Provider authUseCaseProvider, Provider refreshSchedulerProvider, Provider viewingSessionControllerProvider, Provider playerApiProvider,
         Provider authCoordinatorProvider, Provider errorViewProvider) {
      // The assignment to clockProvider compiles only because ServiceFactory is a Provider of
      // Clock; the singleton is read once here and kept for the life of this factory.
      ServiceFactory clockFactory = ServiceFactory.SingletonHolder.INSTANCE;
      this.userCacheProvider = userCacheProvider;
      this.cookieJarProvider = cookieJarProvider;
      this.userStoreHolderProvider = userStoreHolderProvider;
      this.userRefreshUseCaseProvider = userRefreshUseCaseProvider;
      this.userSubscriptionUseCaseProvider = userSubscriptionUseCaseProvider;
      this.userServiceGatewayProvider = userServiceGatewayProvider;
      this.authUseCaseProvider = authUseCaseProvider;
      this.refreshSchedulerProvider = refreshSchedulerProvider;
      this.viewingSessionControllerProvider = viewingSessionControllerProvider;
      this.clockProvider = clockFactory;
      this.playerApiProvider = playerApiProvider;
      this.authCoordinatorProvider = authCoordinatorProvider;
      this.errorViewProvider = errorViewProvider;
   }

   @Override
   public UserController get() {
      // Each call asks every provider again, so only the providers decide whether two controllers
      // share a dependency; the clock source is the one thing callers cannot change.
      UserCache userCache = this.userCacheProvider.get();
      ClearableCookieJar cookieJar = this.cookieJarProvider.get();
      UserStoreHolder userStoreHolder = this.userStoreHolderProvider.get();
      UserRefreshUseCase userRefreshUseCase = this.userRefreshUseCaseProvider.get();
      UserSubscriptionUseCase userSubscriptionUseCase = this.userSubscriptionUseCaseProvider.get();
      UserServiceGateway userServiceGateway = this.userServiceGatewayProvider.get();
      AuthUseCase authUseCase = this.authUseCaseProvider.get();
      RefreshScheduler refreshScheduler = this.refreshSchedulerProvider.get();
      ViewingSessionController viewingSessionController = this.viewingSessionControllerProvider.get();
      Clock clock = this.clockProvider.get();
      PlayerApi2 playerApi = this.playerApiProvider.get();
      AuthCoordinator authCoordinator = this.authCoordinatorProvider.get();
      ErrorView errorView = this.errorViewProvider.get();
      // The thirteen arguments are passed by position, with the clock tenth, between the viewing
      // session controller and the player API.
      return new UserController(userCache, cookieJar, userStoreHolder, userRefreshUseCase, userSubscriptionUseCase, userServiceGateway, authUseCase, refreshScheduler, viewingSessionController, clock, playerApi, authCoordinator, errorView);
   }
}

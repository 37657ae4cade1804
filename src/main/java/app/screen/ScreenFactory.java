/*
 * Builds a new SdkAuthApi from twelve injected dependencies each time get() is called. The
 * constructor only stores the providers, and nothing is resolved until get(). There, nine
 * providers are resolved to values and two are passed on as the provider objects themselves. The
 * profile-sync provider is first wrapped by ProviderUtils.toProvider.
 */
package app.screen;

import app.auth0.Auth0Api;
import cache.ProfilesCache;
import cache.UserCache;
import di.Factory;
import di.ProviderUtils;
import javax.inject.Provider;
import auth.usecases.UserDependencies;
import auth.usecases.UserSessionCleaner;
import logout.UserSessionCleanerFactory;
import app.di.services.AuthCoordinator;
import app.user.ProfilesController;
import app.user.UserController2;
import account.user.UserServiceHolder;
import account.user.UserProfileParams;
import account.user.UserSessionFactory;
import account.user.SessionStateUseCase;
import session3.ViewingSessionController;

public final class ScreenFactory implements Factory {
   public final Provider<ProfilesController> profilesControllerProvider;
   public final Provider<UserController2> userControllerProvider;
   public final Provider<UserServiceHolder> userServiceHolderProvider;
   public final Provider<UserDependencies> userDependenciesProvider;
   public final Provider<SessionStateUseCase> sessionManagerProvider;
   /**
    * Set from the UserSessionFactory argument rather than from a plain Provider parameter. get()
    * hands SdkAuthApi this field itself, not a value obtained from it.
    */
   public final Provider<UserProfileParams> userSessionProvider;
   /**
    * Set from the UserSessionCleanerFactory argument. Unlike userSessionProvider, get() resolves
    * it to a UserSessionCleaner before building SdkAuthApi.
    */
   public final Provider<UserSessionCleaner> sessionCleanerProvider;
   public final Provider<UserCache> userCacheProvider;
   public final Provider<ViewingSessionController> viewingSessionControllerProvider;
   public final Provider<ProfilesCache> profilesCacheProvider;
   /**
    * Reaches SdkAuthApi only through ProviderUtils.toProvider, the same call the player components
    * use to get a dagger.Lazy, so it is not resolved inside get().
    */
   public final Provider<AuthCoordinator> profileSyncProvider;
   public final Provider<Auth0Api> auth0ApiProvider;

   /**
    * Only stores its arguments and calls no provider, so creating the factory resolves none of the
    * user, session or cache dependencies.
    */
   public ScreenFactory(Provider profilesControllerProvider, Provider userControllerProvider, Provider userServiceHolderProvider, Provider userDependenciesProvider, Provider sessionManagerProvider, UserSessionFactory userSessionFactory, UserSessionCleanerFactory sessionCleanerFactory, Provider userCacheProvider, Provider viewingSessionControllerProvider, Provider profilesCacheProvider, Provider profileSyncProvider, Provider auth0ApiProvider) {
      this.profilesControllerProvider = profilesControllerProvider;
      this.userControllerProvider = userControllerProvider;
      this.userServiceHolderProvider = userServiceHolderProvider;
      this.userDependenciesProvider = userDependenciesProvider;
      this.sessionManagerProvider = sessionManagerProvider;
      this.userSessionProvider = userSessionFactory;
      this.sessionCleanerProvider = sessionCleanerFactory;
      this.userCacheProvider = userCacheProvider;
      this.viewingSessionControllerProvider = viewingSessionControllerProvider;
      this.profilesCacheProvider = profilesCacheProvider;
      this.profileSyncProvider = profileSyncProvider;
      this.auth0ApiProvider = auth0ApiProvider;
   }

   @Override
   public Object get() {
      // The argument order must match SdkAuthApi's constructor. The fifth and sixth arguments are
      // the session-state and user-session providers themselves, while the others are
      // already-resolved values, apart from the wrapped profile-sync provider.
      return new SdkAuthApi(
         this.profilesControllerProvider.get(),
         this.userControllerProvider.get(),
         this.userServiceHolderProvider.get(),
         this.userDependenciesProvider.get(),
         this.sessionManagerProvider,
         this.userSessionProvider,
         this.sessionCleanerProvider.get(),
         this.userCacheProvider.get(),
         this.viewingSessionControllerProvider.get(),
         this.profilesCacheProvider.get(),
         ProviderUtils.toProvider(this.profileSyncProvider),
         this.auth0ApiProvider.get()
      );
   }
}

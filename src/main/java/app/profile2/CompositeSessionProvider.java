/*
 * Builds a ProfileSessionManager from an account service, an analytics controller and a session
 * state holder, each taken from its own injected provider. Every get call asks all three providers
 * again and returns a new manager.
 */
package app.profile2;

import analytics.AnalyticsController;
import app.feature.AccountService;
import di.Factory;
import javax.inject.Provider;
import session.SessionStateHolder;

public final class CompositeSessionProvider implements Factory {
   public final Provider<AccountService> accountServiceProvider;
   public final Provider<AnalyticsController> analyticsControllerProvider;
   public final Provider<SessionStateHolder> sessionStateHolderProvider;

   public CompositeSessionProvider(Provider<AccountService> accountServiceProvider, Provider<AnalyticsController> analyticsControllerProvider, Provider<SessionStateHolder> sessionStateHolderProvider) {
      this.accountServiceProvider = accountServiceProvider;
      this.analyticsControllerProvider = analyticsControllerProvider;
      this.sessionStateHolderProvider = sessionStateHolderProvider;
   }

   @Override
   public Object get() {
      // The providers are resolved in constructor order before the manager is built, so a provider
      // that throws stops construction and the providers after it are never asked.
      AccountService accountService = this.accountServiceProvider.get();
      AnalyticsController analyticsController = this.analyticsControllerProvider.get();
      SessionStateHolder sessionStateHolder = this.sessionStateHolderProvider.get();
      return new ProfileSessionManager(accountService, analyticsController, sessionStateHolder);
   }
}

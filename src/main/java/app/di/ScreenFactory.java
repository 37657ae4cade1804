package app.di;

import analytics.AnalyticsController;
import app.context2.DeviceInfo;
import app.context2.DeviceInfoFactory;
import app.glide.generated.StringFormatter;
import modules.NavigationControllerFactory;
import app.controllers.NavigationController;
import app.factories.ProfileStateRepository;
import app.factories.ProfileStateRepositoryFactory;
import app.factory.RecentSearchRepository;
import search.RecentSearchRepositoryFactory;
import app.factory.SearchUseCase;
import search.SearchUseCaseFactory;
import session.SessionProvider;
import session.SessionProviderFactory;
import session.SessionStateHolder;

/**
 * Builds a SearchViewModel from nine injected sources. The field names do not match the types they
 * hold, so go by each field's type parameter.
 */
public final class ScreenFactory implements kf.d_2 {


   public final vg.a_2<NavigationController> configProvider;

   public final vg.a_2<ProfileStateRepository> adProvider;

   public final vg.a_2<AnalyticsController> playerProvider;

   public final vg.a_2<RecentSearchRepository> userProvider;

   public final vg.a_2<SessionProvider> sessionProvider;

   public final vg.a_2<SearchUseCase> accountProvider;

   public final vg.a_2<DeviceInfo> analyticsProvider;

   public final vg.a_2<SessionStateHolder> consentProvider;

   public final vg.a_2<StringFormatter> settingsProvider;

   /**
    * Three parameters are raw vg.a_2. They must yield an AnalyticsController, a SessionStateHolder
    * and a StringFormatter in that order, and the compiler does not check this.
    */
   public ScreenFactory(NavigationControllerFactory configProvider, ProfileStateRepositoryFactory adProvider, vg.a_2 playerProvider, RecentSearchRepositoryFactory userProvider, SessionProviderFactory sessionProvider, SearchUseCaseFactory accountProvider, DeviceInfoFactory analyticsProvider, vg.a_2 consentProvider, vg.a_2 settingsProvider) {
      this.configProvider = configProvider;
      this.adProvider = adProvider;
      this.playerProvider = playerProvider;
      this.userProvider = userProvider;
      this.sessionProvider = sessionProvider;
      this.accountProvider = accountProvider;
      this.analyticsProvider = analyticsProvider;
      this.consentProvider = consentProvider;
      this.settingsProvider = settingsProvider;
   }

   @Override
   public Object get() {
      // A new SearchViewModel is created on every call. Each field's get() runs once per call, in
      // the order that fills the constructor's parameters.
      return new SearchViewModel(this.configProvider.get(), this.adProvider.get(), this.playerProvider.get(), this.userProvider.get(), this.sessionProvider.get(), this.accountProvider.get(), this.analyticsProvider.get(), this.consentProvider.get(), this.settingsProvider.get());
   }
}

/*
 * Builds a SearchViewModel from nine injected providers. The constructor only stores the
 * providers, and nothing is resolved until get runs. get then asks every provider for its value
 * and passes the results to the SearchViewModel constructor in field order.
 */
package app.di;

import analytics.AnalyticsController;
import app.context2.DeviceInfo;
import app.context2.ContextProviderFactory;
import app.glide.generated.StringFormatter;
import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;
import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;
import app.factory.RecentSearchRepository;
import app.factory.TripleProviderFactory;
import app.factory.SearchUseCase;
import app.factory.QuadProviderFactory;
import provider.CategoriesUseCase;
import provider.ProviderFactory;
import session.SessionStateHolder;

public final class ScreenFactory implements kf.d_2 {


   /**
    * Field names do not match what each provider yields, so go by the generic argument: for
    * example, configProvider yields a NavigationController and analyticsProvider yields a
    * DeviceInfo.
    */
   public final vg.a_2<NavigationController> configProvider;

   public final vg.a_2<ProfileStateRepository> adProvider;

   public final vg.a_2<AnalyticsController> playerProvider;

   public final vg.a_2<RecentSearchRepository> userProvider;

   public final vg.a_2<CategoriesUseCase> sessionProvider;

   public final vg.a_2<SearchUseCase> accountProvider;

   public final vg.a_2<DeviceInfo> analyticsProvider;

   public final vg.a_2<SessionStateHolder> consentProvider;

   public final vg.a_2<StringFormatter> settingsProvider;

   public ScreenFactory(CatalogControllerProvider configProvider, ServiceProviderFactory adProvider, vg.a_2 playerProvider, TripleProviderFactory userProvider, ProviderFactory sessionProvider, QuadProviderFactory accountProvider, ContextProviderFactory analyticsProvider, vg.a_2 consentProvider, vg.a_2 settingsProvider) {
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

   /**
    * Each call creates a new SearchViewModel. The nine get calls run as arguments, left to right,
    * so a provider that throws stops the ones after it from being asked.
    */
   @Override
   public Object get() {
      return new SearchViewModel(this.configProvider.get(), this.adProvider.get(), this.playerProvider.get(), this.userProvider.get(), this.sessionProvider.get(), this.accountProvider.get(), this.analyticsProvider.get(), this.consentProvider.get(), this.settingsProvider.get());
   }
}

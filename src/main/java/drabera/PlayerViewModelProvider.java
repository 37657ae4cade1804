/*
 * Creates a new AgeRestrictionViewModel on each get() call. All five stored sources are resolved
 * at that moment and their values go straight to the view model's constructor.
 */
package drabera;

import app.config5.CatalogControllerProvider;
import app.config5.MediaSessionProvider;
import app.config5.WatchHistoryProvider;
import app.controllers.NavigationController;
import app.feature.AccountService;
import app.glide.generated.CacheContextHolderFactory;
import app.glide.generated.StringFormatter;
import app.glide.generated.TextStyleApplier;
import events.EventApi;

public final class PlayerViewModelProvider implements kf.d_2<AgeRestrictionViewModel> {
    public final vg.a_2<AccountService> config;
    public final vg.a_2<NavigationController> navigator;
    public final vg.a_2<EventApi> scope;
    public final vg.a_2<StringFormatter> service;
    public final vg.a_2<TextStyleApplier> stateHolder;

    public PlayerViewModelProvider(WatchHistoryProvider watchHistoryProvider, MediaSessionProvider mediaSessionProvider, CacheContextHolderFactory cacheContextHolderFactory, ServiceProvider serviceProvider, CatalogControllerProvider catalogControllerProvider) {
        // The fields do not follow the parameter names, so these assignments alone decide which
        // value reaches which view model argument. For example, watchHistoryProvider becomes
        // scope, the first argument.
        this.scope = watchHistoryProvider;
        this.config = mediaSessionProvider;
        this.stateHolder = cacheContextHolderFactory;
        this.service = serviceProvider;
        this.navigator = catalogControllerProvider;
    }

    @Override
    public AgeRestrictionViewModel get() {
        // The arguments follow the constructor's parameter order (scope, config, stateHolder,
        // service, navigator), not the order the fields are declared in.
        return new AgeRestrictionViewModel(this.scope.get(), this.config.get(), this.stateHolder.get(), this.service.get(), this.navigator.get());
    }
}

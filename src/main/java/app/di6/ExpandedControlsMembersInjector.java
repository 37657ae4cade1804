/*
 * Fills an ExpandedControlsActivity with its AnalyticsController and a view model factory. The
 * constructor builds one CastViewModelProvider from three component suppliers, and every
 * injectMembers call on this injector wraps that same provider in a new AppViewModelFactory.
 */
package app.di6;

import analytics.AnalyticsController;
import app.factories.HandleProvider;
import cast.viewmodel.CastViewModelProvider;
import checks.BundleUtils;
import di.ProviderUtils;
import injection.ComponentInjector;
import no.tv2.android.phone.cast.ExpandedControlsActivity;

public final class ExpandedControlsMembersInjector
    implements ComponentInjector
{
    public final AppComponent appComponent;
    public CastViewModelProvider castViewModelProvider;

    public ExpandedControlsMembersInjector(AppComponent arg)
    {
        super();
        appComponent = arg;
        // These fields are assigned in the AppComponent constructor, so reading them from a
        // component that is still being built would give null.
        HandleProvider handleProvider = arg.handleProvider;
        AppComponent.UserPreferencesProvider profileSupplier = arg.profileSupplier;
        AppComponent.RecommendationsProvider applicationSupplier = arg.applicationSupplier;
        castViewModelProvider = new CastViewModelProvider(handleProvider, profileSupplier, applicationSupplier);
    }

    @Override
    public final void injectMembers(Object obj)
    {
        ExpandedControlsActivity arg = (ExpandedControlsActivity)obj;
        AnalyticsController analyticsController = appComponent.dependencies.getAnalyticsController();
        BundleUtils.checkNotNull(analyticsController);
        arg.analyticsController = analyticsController;
        BundleUtils.checkNotNull(appComponent.dependencies.getResourceStringProvider());
        dagger.Lazy provider = ProviderUtils.toProvider(castViewModelProvider);
        arg.viewModelFactory = new AppViewModelFactory<>(provider);
    }
}

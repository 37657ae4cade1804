/*
 * Builds a TvProfilesActivity's injector. The constructor wraps the activity in a provider and
 * creates a ProfilesViewModelProvider from mediaSessionProvider. a(Object) then sets analytics,
 * navigation and the injector map, builds a RestrictedLoginNavigator on the constructor's
 * activity, and sets a view model factory backed by that holder.
 */
package app.di6;

import java.util.Set;

import lb.w0_2;

import no.tv2.android.tv.ui.profiles.TvProfilesActivity;

public final class ProfilesInjector implements if_.a_2 {
    public final AppComponent component;
    public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;
    public app.di13.ProfilesViewModelProvider viewModelHolder;

    public ProfilesInjector(AppComponent appComponent, TvProfilesActivity activity) {
        component = appComponent;
        // Navigators built in a() take their FragmentActivity from this provider, so they use the
        // constructor's activity.
        fragmentManagerProvider = kf.c_2.b(kf.e_2.a(activity));
        app.config5.DataControllerProvider schedulerProvider = appComponent.mediaSessionProvider;
        viewModelHolder = new app.di13.ProfilesViewModelProvider(schedulerProvider);
    }

    @Override
    public final void a(Object instance) {
        TvProfilesActivity activity = (TvProfilesActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getAnalyticsController();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.navigationController = component.navigationController();
        activity.androidInjector = component.buildActivityInjectorMap();
        androidx.fragment.app.FragmentActivity loginActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource loginEvents = AppComponent.provideAnalyticsTracker(component);
        Set<app.features.ProviderFeature> loginHandlers = component.dependencies.getProviderFeatures();
        w0_2.E(loginHandlers);
        new tv.navigation.RestrictedLoginNavigator(loginActivity, loginEvents, loginHandlers);
        // The factory receives viewModelHolder wrapped as a dagger.Lazy, so every a() call on this
        // injector shares the one holder made in the constructor.
        dagger.Lazy viewModelLazy = kf.c_2.a(viewModelHolder);
        activity.viewModelFactory = new AppViewModelFactory<>(viewModelLazy);
    }
}

package app.di6;

import java.util.Set;

import lb.w0_2;

import no.tv2.android.tv.ui.player.TvPlayerActivity;

/**
 * Fills a TvPlayerActivity: a() gives it analytics, navigation and the app's injector map and
 * builds the frame and popup navigators for the activity given to the constructor.
 */
public final class PlayerInjector implements if_.a_2 {
    public final AppComponent component;
    public vg.a_2<androidx.fragment.app.FragmentActivity> fragmentManagerProvider;

    public PlayerInjector(AppComponent appComponent, TvPlayerActivity activity) {
        component = appComponent;
        // Only a() reads this field. The navigator gets the constructor's activity, not the
        // instance passed to a().
        fragmentManagerProvider = kf.c_2.b(kf.e_2.a(activity));
    }

    @Override
    public final void a(Object instance) {
        // Any instance that is not a TvPlayerActivity fails this cast with ClassCastException.
        TvPlayerActivity activity = (TvPlayerActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getAnalyticsController();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.navigationController = component.navigationController();
        activity.androidInjector = component.buildActivityInjectorMap();
        androidx.fragment.app.FragmentActivity appActivity = fragmentManagerProvider.get();
        navigation2.NavigationEventSource appEvents = AppComponent.provideAnalyticsTracker(component);
        Set<app.features.ProviderFeature> appHandlers = component.dependencies.getProviderFeatures();
        w0_2.E(appHandlers);
        new tv.navigation.FrameNavigator(appActivity, appEvents, appHandlers);
        // The popups the player's work opens (the PIN entry, the offer), on the player's own screen.
        new tv.navigation.LoginFlowNavigator(appActivity, appEvents, appHandlers);
    }
}

package app.di6;

import lb.w0_2;

import no.tv2.android.tv.ui.terms.TvTermsActivity;

public final class TermsInjector implements if_.a_2 {
    public final AppComponent component;

    public TermsInjector(AppComponent appComponent) {
        component = appComponent;
    }

    /**
     * Sets only analytics, navigation and the injector map. The AnalyticsController is passed to w0_2.E
     * before it is stored.
     */
    @Override
    public final void a(Object instance) {
        TvTermsActivity activity = (TvTermsActivity) instance;
        analytics.AnalyticsController analyticsController = component.dependencies.getAnalyticsController();
        w0_2.E(analyticsController);
        activity.analyticsController = analyticsController;
        activity.navigationController = component.navigationController();
        activity.androidInjector = component.buildActivityInjectorMap();
    }
}

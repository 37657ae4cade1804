/*
 * Fills a TermsUpdatedFragment from the component: eventBus as its AuthPresentationApi, a new
 * ViewModelFactory from createCallbackMap, and the analytics tracker through setAnalytics. There
 * is no null check, so a null argument fails at the first field write.
 */
package app.di2;

import injector.MembersInjector;
import auth.terms.TermsUpdatedFragment;

public final class ChannelScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public ChannelScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        TermsUpdatedFragment termsUpdatedFragment = (TermsUpdatedFragment)obj;
        AppComponent appComponent = this.component;
        termsUpdatedFragment.authPresentationApi = appComponent.eventBus;
        termsUpdatedFragment.viewModelFactory = appComponent.createCallbackMap();
        termsUpdatedFragment.setAnalytics(this.component.analyticsTracker);
    }
}

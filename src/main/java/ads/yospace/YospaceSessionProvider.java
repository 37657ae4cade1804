/*
 * Builds YospaceComponents from unresolved providers of the analytics observer and the event
 * adapter. YospaceSessionCallback calls get on them only after a successful session start, not
 * when the components object is built.
 */
package ads.yospace;

import di.Factory;

import javax.inject.Provider;

public final class YospaceSessionProvider implements Factory<YospaceComponents> {
    public final Provider<YospaceAnalyticsObserver> analyticsObserverProvider;
    public final Provider<PlaybackEventAdapter> eventAdapterProvider;

    public YospaceSessionProvider(Provider<YospaceAnalyticsObserver> provider, Provider<PlaybackEventAdapter> provider2) {
        this.analyticsObserverProvider = provider;
        this.eventAdapterProvider = provider2;
    }

    @Override
    public YospaceComponents get() {
        return new YospaceComponents(
                this.analyticsObserverProvider,
                this.eventAdapterProvider);
    }
}

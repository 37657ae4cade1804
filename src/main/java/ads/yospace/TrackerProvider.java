/*
 * Creates a YospaceAnalyticsObserver on each get call from a VideoPlayer, a CoroutineScope and
 * AppCoroutineDispatchers, each resolved at call time.
 */
package ads.yospace;

import app.coroutines.AppCoroutineDispatchers;

import di.Factory;
import dagger.internal.InstanceFactory;

import media.playback.events.VideoPlayer;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

public final class TrackerProvider implements Factory<YospaceAnalyticsObserver> {
    public final Provider<AppCoroutineDispatchers> analyticsProvider;
    public final Provider<VideoPlayer> sessionSource;
    public final Provider<CoroutineScope> adapterProvider;

    /**
     * The first two parameters are raw Provider types and the third is an InstanceFactory, so
     * their element types are not checked here. Positions map to player, scope, then dispatchers,
     * which is not the order the fields are declared in.
     */
    public TrackerProvider(Provider provider, Provider provider2, InstanceFactory provider3) {
        this.sessionSource = provider;
        this.adapterProvider = provider2;
        this.analyticsProvider = provider3;
    }

    @Override
    public YospaceAnalyticsObserver get() {
        return new YospaceAnalyticsObserver(
                this.sessionSource.get(),
                this.adapterProvider.get(),
                this.analyticsProvider.get());
    }
}

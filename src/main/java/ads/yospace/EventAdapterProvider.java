/*
 * Builds a new PlaybackEventAdapter on every get call, resolving the VideoPlayer, CoroutineScope
 * and YospaceAnalyticsObserver providers at that moment.
 */
package ads.yospace;

import di.Factory;

import media.playback.events.VideoPlayer;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

/**
 * Field names do not match their types: sessionSource yields the VideoPlayer and configProvider
 * yields the CoroutineScope.
 */
public final class EventAdapterProvider implements Factory<PlaybackEventAdapter> {
    public final Provider<VideoPlayer> sessionSource;
    public final Provider<CoroutineScope> configProvider;
    public final Provider<YospaceAnalyticsObserver> observerProvider;

    public EventAdapterProvider(Provider<VideoPlayer> provider, Provider<CoroutineScope> provider2, Provider<YospaceAnalyticsObserver> provider3) {
        this.sessionSource = provider;
        this.configProvider = provider2;
        this.observerProvider = provider3;
    }

    @Override
    public PlaybackEventAdapter get() {
        // Arguments are passed as player, scope, then observer.
        return new PlaybackEventAdapter(
                this.sessionSource.get(),
                this.configProvider.get(),
                this.observerProvider.get());
    }
}

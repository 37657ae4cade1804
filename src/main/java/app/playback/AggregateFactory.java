/*
 * Builds a new PlaybackEventSource on every get() by reading nine providers: the player,
 * playback-data, user and state event sources, a float-list source, the PlayerEventCache, a list
 * of MediaSource items, the TrackManager and the ads provider. Each value is fetched once per call
 * and handed straight to the constructor. Whether parts are shared across instances depends only
 * on what the providers return.
 */
package app.playback;

import app.player.PlayerAdsProvider;
import app.player.events.ExoEventListener;
import app.player.events.PlaybackDataTracker;
import app.player.events.FloatListEventSource;
import app.player.events.StateEventSource;
import app.player.events.UserEventListener;
import app.player.subtitle.TrackManager;

import player.config.MediaSource;

import java.util.List;

public final class AggregateFactory implements kf.d_2 {
    public final vg.a_2<PlayerAdsProvider> resolverProvider;
    public final vg.a_2<StateEventSource> detailsProvider;
    public final vg.a_2<ExoEventListener> repositoryProvider;
    public final vg.a_2<PlaybackDataTracker> settingsProvider;
    public final vg.a_2<UserEventListener> clientProvider;
    public final vg.a_2<FloatListEventSource> configProvider;
    public final vg.a_2<PlayerEventCache> pageProvider;
    public final vg.a_2<List<? extends MediaSource>> listProvider;
    public final vg.a_2<TrackManager> metadataProvider;

    /**
     * Constructor parameters follow PlaybackEventSource's argument order, with the ads provider
     * last. The field declarations use a different order, so matching arguments by position
     * against the fields would assign the wrong providers.
     */
    public AggregateFactory(
            vg.a_2<ExoEventListener> repositoryProvider,
            vg.a_2<PlaybackDataTracker> settingsProvider,
            vg.a_2<UserEventListener> clientProvider,
            vg.a_2<StateEventSource> detailsProvider,
            vg.a_2<FloatListEventSource> configProvider,
            vg.a_2<PlayerEventCache> pageProvider,
            vg.a_2<List<? extends MediaSource>> listProvider,
            vg.a_2<TrackManager> metadataProvider,
            vg.a_2<PlayerAdsProvider> resolverProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
        this.detailsProvider = detailsProvider;
        this.configProvider = configProvider;
        this.pageProvider = pageProvider;
        this.listProvider = listProvider;
        this.metadataProvider = metadataProvider;
        this.resolverProvider = resolverProvider;
    }

    @Override
    public Object get() {
        ExoEventListener repository = repositoryProvider.get();
        PlaybackDataTracker settings = settingsProvider.get();
        UserEventListener client = clientProvider.get();
        StateEventSource details = detailsProvider.get();
        FloatListEventSource config = configProvider.get();
        PlayerEventCache page = pageProvider.get();
        // The raw List type lets the wildcard-typed provider result reach the constructor without
        // a cast. Its elements are whatever MediaSource subtypes the provider holds.
        List list = listProvider.get();
        TrackManager metadata = metadataProvider.get();
        PlayerAdsProvider resolver = resolverProvider.get();
        return new PlaybackEventSource(repository, settings, client, details, config, page, list, metadata, resolver);
    }
}

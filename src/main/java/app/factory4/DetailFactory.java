/*
 * Stores ten providers and, on each get(), asks every one for its current value and passes the
 * results, in field order, to a new DownloadProcessSet.DownloadProcessBuilder. Nothing is fetched
 * at construction, so every call resolves its dependencies again; whether two calls share
 * instances depends only on the providers passed in. The constructor just stores its arguments
 * without null checks, so a null provider shows up as a NullPointerException only when get() runs.
 */
package app.factory4;

import app.di.feature.ConfigDependencyProvider;
import app.di.feature.ContentDependencyProvider;
import app.di.feature.PlaybackItemsProvider;
import app.di.feature.PlaybackProvider;
import app.di.feature.PlayerConfigProvider;
import app.di.feature.ProcessRetrievingPlaybackProvider;
import app.di.feature.ProcessRetrievingStartPositionProvider;
import app.di.feature.ProviderRequirementBinding;
import app.di.feature.SubscriptionDependencyProvider;
import app.di11.VodDependencyProvider;

import kf.d_2;

import vg.a_2;

public final class DetailFactory implements d_2<DownloadProcessSet.DownloadProcessBuilder> {
    public final a_2<ProcessRetrievingStartPositionProvider> startPositionProvider;
    public final a_2<ProviderRequirementBinding> requirementBindingProvider;
    public final a_2<ConfigDependencyProvider> configProvider;
    public final a_2<SubscriptionDependencyProvider> subscriptionProvider;
    public final a_2<ContentDependencyProvider> contentProvider;
    public final a_2<PlayerConfigProvider> playerConfigProvider;
    public final a_2<ProcessRetrievingPlaybackProvider> processRetrievingPlaybackProvider;
    public final a_2<PlaybackProvider> playbackProvider;
    public final a_2<PlaybackItemsProvider> playbackItemsProvider;
    public final a_2<VodDependencyProvider> vodProvider;

    /**
     * The ten provider types are all distinct generic types, so passing two arguments in swapped
     * order fails to compile instead of silently mixing up dependencies.
     */
    public DetailFactory(
            a_2<ProcessRetrievingStartPositionProvider> startPositionProvider,
            a_2<ProviderRequirementBinding> requirementBindingProvider,
            a_2<ConfigDependencyProvider> configProvider,
            a_2<SubscriptionDependencyProvider> subscriptionProvider,
            a_2<ContentDependencyProvider> contentProvider,
            a_2<PlayerConfigProvider> playerConfigProvider,
            a_2<ProcessRetrievingPlaybackProvider> processRetrievingPlaybackProvider,
            a_2<PlaybackProvider> playbackProvider,
            a_2<PlaybackItemsProvider> playbackItemsProvider,
            a_2<VodDependencyProvider> vodProvider) {
        this.startPositionProvider = startPositionProvider;
        this.requirementBindingProvider = requirementBindingProvider;
        this.configProvider = configProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.contentProvider = contentProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.processRetrievingPlaybackProvider = processRetrievingPlaybackProvider;
        this.playbackProvider = playbackProvider;
        this.playbackItemsProvider = playbackItemsProvider;
        this.vodProvider = vodProvider;
    }

    @Override
    public DownloadProcessSet.DownloadProcessBuilder get() {
        // The providers are queried left to right in this order, and a new builder is made on
        // every call. If a provider throws, the providers after it are not queried and no builder
        // is returned.
        return new DownloadProcessSet.DownloadProcessBuilder(
                startPositionProvider.get(),
                requirementBindingProvider.get(),
                configProvider.get(),
                subscriptionProvider.get(),
                contentProvider.get(),
                playerConfigProvider.get(),
                processRetrievingPlaybackProvider.get(),
                playbackProvider.get(),
                playbackItemsProvider.get(),
                vodProvider.get());
    }
}

/*
 * Stores sixteen providers and, on each get(), queries every one in field order and hands the
 * sixteen results to a new ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder. It is the largest
 * of the builder factories in this package and shares several provider types with them, such as
 * ProviderRequirementBinding, PlayerConfigProvider, PlaybackProvider and
 * ProcessRetrievingStartPositionProvider. The constructor only stores its arguments, so nothing is
 * resolved until get(), and each get() resolves all sixteen dependencies again. Whether repeated
 * builders share dependency instances depends on the providers passed in, not on this class.
 */
package app.factory4;

import app.auth2.AuthRouter;
import app.di.feature.AssetInfoProvider;
import app.di.feature.ConfigDependencyProvider;
import app.di.feature.ConfigProcessProvider;
import app.di.feature.ExternalDataSourceProvider;
import app.di.feature.PlaybackItemsProvider;
import app.di.feature.PlaybackProvider;
import app.di.feature.PlayerConfigProvider;
import app.di.feature.ProcessRetrievingDownloadProvider;
import app.di.feature.ProcessRetrievingStartPositionProvider;
import app.di.feature.ProviderRequirementBinding;
import app.di.feature.ResolvingProvider;
import app.di.feature.SessionDependencyProvider;
import app.di.feature.SubscriptionDependencyProvider;
import app.di.feature.UserDependencyProvider;
import app.di11.ExtendedDependencyProvider;

import kf.d_2;

import vg.a_2;

public final class HomeFactory implements d_2<ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder> {
    /**
     * Each field holds a provider rather than a value, so the dependency is fetched afresh every
     * time get() runs.
     */
    public final a_2<AuthRouter> authRouterProvider;
    public final a_2<ProviderRequirementBinding> requirementBindingProvider;
    public final a_2<ProcessRetrievingStartPositionProvider> startPositionProvider;
    public final a_2<SessionDependencyProvider> sessionProvider;
    public final a_2<PlayerConfigProvider> playerConfigProvider;
    public final a_2<SubscriptionDependencyProvider> subscriptionProvider;
    public final a_2<ConfigDependencyProvider> configProvider;
    public final a_2<AssetInfoProvider> assetInfoProvider;
    public final a_2<ConfigProcessProvider> configProcessProvider;
    public final a_2<PlaybackProvider> playbackProvider;
    public final a_2<PlaybackItemsProvider> playbackItemsProvider;
    public final a_2<UserDependencyProvider> userProvider;
    public final a_2<ProcessRetrievingDownloadProvider> downloadProvider;
    public final a_2<ResolvingProvider> resolvingProvider;
    public final a_2<ExternalDataSourceProvider> externalDataSourceProvider;
    public final a_2<ExtendedDependencyProvider> extendedProvider;

    /**
     * The argument order here, the field order and the order passed to the builder are the same;
     * since every provider type is a distinct generic type, swapping two arguments does not
     * compile.
     */
    public HomeFactory(
            a_2<AuthRouter> authRouterProvider,
            a_2<ProviderRequirementBinding> requirementBindingProvider,
            a_2<ProcessRetrievingStartPositionProvider> startPositionProvider,
            a_2<SessionDependencyProvider> sessionProvider,
            a_2<PlayerConfigProvider> playerConfigProvider,
            a_2<SubscriptionDependencyProvider> subscriptionProvider,
            a_2<ConfigDependencyProvider> configProvider,
            a_2<AssetInfoProvider> assetInfoProvider,
            a_2<ConfigProcessProvider> configProcessProvider,
            a_2<PlaybackProvider> playbackProvider,
            a_2<PlaybackItemsProvider> playbackItemsProvider,
            a_2<UserDependencyProvider> userProvider,
            a_2<ProcessRetrievingDownloadProvider> downloadProvider,
            a_2<ResolvingProvider> resolvingProvider,
            a_2<ExternalDataSourceProvider> externalDataSourceProvider,
            a_2<ExtendedDependencyProvider> extendedProvider) {
        this.authRouterProvider = authRouterProvider;
        this.requirementBindingProvider = requirementBindingProvider;
        this.startPositionProvider = startPositionProvider;
        this.sessionProvider = sessionProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.configProvider = configProvider;
        this.assetInfoProvider = assetInfoProvider;
        this.configProcessProvider = configProcessProvider;
        this.playbackProvider = playbackProvider;
        this.playbackItemsProvider = playbackItemsProvider;
        this.userProvider = userProvider;
        this.downloadProvider = downloadProvider;
        this.resolvingProvider = resolvingProvider;
        this.externalDataSourceProvider = externalDataSourceProvider;
        this.extendedProvider = extendedProvider;
    }

    @Override
    public ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder get() {
        // Every provider is queried once per call, starting with authRouterProvider and ending
        // with extendedProvider. An exception from any provider aborts the call before the builder
        // is created, and providers later in the list are not asked for anything.
        return new ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder(authRouterProvider.get(),
                requirementBindingProvider.get(),
                startPositionProvider.get(),
                sessionProvider.get(),
                playerConfigProvider.get(),
                subscriptionProvider.get(),
                configProvider.get(),
                assetInfoProvider.get(),
                configProcessProvider.get(),
                playbackProvider.get(),
                playbackItemsProvider.get(),
                userProvider.get(),
                downloadProvider.get(),
                resolvingProvider.get(),
                externalDataSourceProvider.get(),
                extendedProvider.get());
    }
}

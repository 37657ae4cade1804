/*
 * Stores seven providers and, on each get(), queries them in field order and passes the results to
 * a new OfflinePlaybackProcessSet.OfflinePlaybackBuilder. Like the other builder factories, it
 * defers all lookups to get() and repeats them on every call, and it stores its arguments without
 * null checks.
 */
package app.factory4;

import app.di.feature.PlayerConfigProvider;
import app.di.feature.PlaybackProvider;
import app.di.feature.ProcessRetrievingStartPositionProvider;
import app.di.feature.ProviderBindingRequirement;
import app.di.feature.ProviderRequirementBinding;
import app.di.feature.ResolvingProvider;
import app.di11.AssetDependencyProvider;

import kf.d_2;

import vg.a_2;

public final class ViewModelFactory implements d_2<OfflinePlaybackProcessSet.OfflinePlaybackBuilder> {
    /**
     * ProviderRequirementBinding and ProviderBindingRequirement are two separate types with nearly
     * identical names. Both are required, and each goes to its own builder argument in this order.
     */
    public final a_2<ProviderRequirementBinding> requirementBindingProvider;
    public final a_2<ProviderBindingRequirement> bindingRequirementProvider;
    public final a_2<PlayerConfigProvider> playerConfigProvider;
    public final a_2<ResolvingProvider> resolvingProvider;
    public final a_2<PlaybackProvider> playbackProvider;
    public final a_2<ProcessRetrievingStartPositionProvider> startPositionProvider;
    public final a_2<AssetDependencyProvider> assetDependencyProvider;

    /**
     * Because the seven provider types differ, swapping two arguments, including the two similarly
     * named binding types, is a compile error rather than a silent mix-up.
     */
    public ViewModelFactory(
            a_2<ProviderRequirementBinding> requirementBindingProvider,
            a_2<ProviderBindingRequirement> bindingRequirementProvider,
            a_2<PlayerConfigProvider> playerConfigProvider,
            a_2<ResolvingProvider> resolvingProvider,
            a_2<PlaybackProvider> playbackProvider,
            a_2<ProcessRetrievingStartPositionProvider> startPositionProvider,
            a_2<AssetDependencyProvider> assetDependencyProvider) {
        this.requirementBindingProvider = requirementBindingProvider;
        this.bindingRequirementProvider = bindingRequirementProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.resolvingProvider = resolvingProvider;
        this.playbackProvider = playbackProvider;
        this.startPositionProvider = startPositionProvider;
        this.assetDependencyProvider = assetDependencyProvider;
    }

    @Override
    public OfflinePlaybackProcessSet.OfflinePlaybackBuilder get() {
        // The providers are queried from requirementBindingProvider through
        // assetDependencyProvider, and a new builder is returned each time.
        return new OfflinePlaybackProcessSet.OfflinePlaybackBuilder(
                requirementBindingProvider.get(),
                bindingRequirementProvider.get(),
                playerConfigProvider.get(),
                resolvingProvider.get(),
                playbackProvider.get(),
                startPositionProvider.get(),
                assetDependencyProvider.get());
    }
}

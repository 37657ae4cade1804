/*
 * Stores four providers and, on each get(), queries them in field order and builds a new
 * PlaybackProcessSet.PlaybackProcessBuilder from the results. It needs the fewest dependencies of
 * the builder factories in this package, and nothing is resolved until get() is called.
 */
package app.factory4;

import app.di.feature.ContentDependencyProvider;
import app.di.feature.PlayerConfigProvider;
import app.di.feature.ProviderRequirementBinding;
import app.di11.LiveDependencyProvider;

import kf.d_2;

import vg.a_2;

public final class SectionFactory implements d_2<PlaybackProcessSet.PlaybackProcessBuilder> {
    public final a_2<ProviderRequirementBinding> requirementBindingProvider;
    public final a_2<ContentDependencyProvider> contentProvider;
    public final a_2<PlayerConfigProvider> playerConfigProvider;
    public final a_2<LiveDependencyProvider> liveProvider;

    public SectionFactory(
            a_2<ProviderRequirementBinding> requirementBindingProvider,
            a_2<ContentDependencyProvider> contentProvider,
            a_2<PlayerConfigProvider> playerConfigProvider,
            a_2<LiveDependencyProvider> liveProvider) {
        this.requirementBindingProvider = requirementBindingProvider;
        this.contentProvider = contentProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.liveProvider = liveProvider;
    }

    @Override
    public PlaybackProcessSet.PlaybackProcessBuilder get() {
        // A new builder is made on each call; if one provider throws, the later ones are not
        // queried.
        return new PlaybackProcessSet.PlaybackProcessBuilder(
                requirementBindingProvider.get(),
                contentProvider.get(),
                playerConfigProvider.get(),
                liveProvider.get());
    }
}

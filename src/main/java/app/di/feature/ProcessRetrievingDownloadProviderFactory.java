/*
 * Creates a ProcessRetrievingDownloadProvider that holds the StreamIdUpdatesRequirementFactory as
 * its Provider, so each stream-id requirement, with its state holder, is built only when the
 * download provider calls get().
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessRetrievingDownloadProviderFactory implements di.Factory<ProcessRetrievingDownloadProvider> {

    public final Provider<StreamIdUpdatesRequirement> streamIdUpdatesRequirementProvider;

    public ProcessRetrievingDownloadProviderFactory(StreamIdUpdatesRequirementFactory streamIdUpdatesRequirementFactory) {
        this.streamIdUpdatesRequirementProvider = streamIdUpdatesRequirementFactory;
    }

    @Override
    public ProcessRetrievingDownloadProvider get() {
        Provider<StreamIdUpdatesRequirement> provider = this.streamIdUpdatesRequirementProvider;
        return new ProcessRetrievingDownloadProvider(provider);
    }
}

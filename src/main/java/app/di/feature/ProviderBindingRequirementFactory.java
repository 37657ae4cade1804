/*
 * Hands a Provider of ProcessRetrievingBasicPlayback, not an instance, to each new
 * ProviderBindingRequirement, so that object controls when basic playback processes are created.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderBindingRequirementFactory implements di.Factory<ProviderBindingRequirement> {

    public final Provider<ProcessRetrievingBasicPlayback> basicPlaybackProvider;

    public ProviderBindingRequirementFactory(Provider<ProcessRetrievingBasicPlayback> provider) {
        this.basicPlaybackProvider = provider;
    }

    @Override
    public ProviderBindingRequirement get() {
        Provider<ProcessRetrievingBasicPlayback> provider = this.basicPlaybackProvider;
        return new ProviderBindingRequirement(provider);
    }
}

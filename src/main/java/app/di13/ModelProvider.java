/*
 * Factory that, on each get(), asks the stored provider for a ConfigRefreshScheduler and wraps it
 * in a new WhoIsWatchingHolder, so calls never share a holder.
 */
package app.di13;

import app.config5.DataControllerProvider;
import javax.inject.Provider;
import app.di.factories.ConfigRefreshScheduler;

public final class ModelProvider implements di.Factory {
    public final Provider<ConfigRefreshScheduler> modelProvider;

    public ModelProvider(DataControllerProvider modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public Object get() {
        ConfigRefreshScheduler client = this.modelProvider.get();
        return new WhoIsWatchingHolder(client);
    }
}

/*
 * Builds a network client from three injected values: an OkHttpClient.Builder, the app's coroutine
 * dispatchers and a coroutine scope. Each value is fetched from its provider on every get call, so
 * each call yields a new client.
 */
package network.modules;

import app.coroutines.AppCoroutineDispatchers;

import kotlinx.coroutines.CoroutineScope;

import di.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ClientBuilderProvider implements Factory {
    /**
     * The names do not match the types: authProvider supplies the coroutine dispatchers and
     * configProvider the CoroutineScope.
     */
    public final Provider<AppCoroutineDispatchers> authProvider;
    public final Provider<OkHttpClient.Builder> builderProvider;
    public final Provider<CoroutineScope> configProvider;

    /**
     * Raw Provider parameters are assigned without type checks, so a provider of the wrong type
     * fails with ClassCastException only when get runs.
     */
    public ClientBuilderProvider(Provider builderProvider, Provider authProvider, Provider configProvider) {
        this.builderProvider = builderProvider;
        this.authProvider = authProvider;
        this.configProvider = configProvider;
    }

    @Override // di.Factory
    public Object get() {
        OkHttpClient.Builder builder = this.builderProvider.get();
        AppCoroutineDispatchers auth = this.authProvider.get();
        CoroutineScope config = this.configProvider.get();

        return new MuxNetworkClient(builder, auth, config);
    }
}

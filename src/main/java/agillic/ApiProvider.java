/*
 * Each get() takes a library access object from its provider and has the module look the
 * NetworkComponent up in it; nothing is cached, so the lookup repeats on every call.
 */
package agillic;

import app.data.SdkLibraryAccess;
import di.Factory;
import javax.inject.Provider;
import network2.NetworkComponent;

/**
 * Gives the network component, read from the libraries on each get().
 */
public final class ApiProvider implements Factory<NetworkComponent> {
    public final AgillicApiFactory module;
    public final Provider<SdkLibraryAccess> libraryAccessProvider;

    public ApiProvider(AgillicApiFactory module, Provider<SdkLibraryAccess> libraryAccessProvider) {
        this.module = module;
        this.libraryAccessProvider = libraryAccessProvider;
    }

    @Override
    public NetworkComponent get() {
        return module.provideNetworkComponent(libraryAccessProvider.get());
    }
}

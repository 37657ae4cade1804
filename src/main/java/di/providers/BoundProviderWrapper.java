/*
 * Wraps the PlayerCapabilities from the injected provider in a new PlayerCapabilitiesHolder on
 * every get call. Each caller thus gets its own holder.
 */
package di.providers;

import di.Factory;

import javax.inject.Provider;

public final class BoundProviderWrapper implements Factory {
    public final Provider<PlayerCapabilities> provider;

    public BoundProviderWrapper(Provider<PlayerCapabilities> provider) {
        this.provider = provider;
    }

    @Override // di.Factory
    public Object get() {
        PlayerCapabilities capabilities = this.provider.get();
        return new PlayerCapabilitiesHolder(capabilities);
    }
}

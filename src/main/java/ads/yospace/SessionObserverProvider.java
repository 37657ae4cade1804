/*
 * Creates a YospaceUrlResolver on each get call. The YospaceComponents provider is resolved at
 * once, while the SessionConfig provider is passed through unresolved, which leaves that lookup to
 * the resolver.
 */
package ads.yospace;

import ads.vast.AdTracker;

import di.Factory;

import javax.inject.Provider;

public final class SessionObserverProvider implements Factory<YospaceUrlResolver> {
    public final Provider<AdTracker.SessionConfig> adProvider;
    public final Provider<YospaceComponents> factoryProvider;

    public SessionObserverProvider(Provider<YospaceComponents> provider, Provider<AdTracker.SessionConfig> provider2) {
        this.factoryProvider = provider;
        this.adProvider = provider2;
    }

    @Override
    public YospaceUrlResolver get() {
        return new YospaceUrlResolver(
                this.factoryProvider.get(),
                this.adProvider);
    }
}

/*
 * A dependency-injection factory for ProfilesRemoteUseCase. It keeps no state of its own beyond
 * five providers, and four of them are handed in by the caller. Each get() resolves all five
 * providers and passes their values, in constructor order, to a new use case.
 */
package auth.usecases;

import app.coroutines.AppCoroutineDispatchers;
import app.di.factories2.ProfileListMapper;
import app.factory3.Clock;
import app.factory3.ServiceFactory;
import cache.ProfilesCache;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.profiles.ProfilesService;

/**
 * Builds a new ProfilesRemoteUseCase on each get(). The clock always comes from the shared
 * ServiceFactory instance, so the constructor takes four providers, not five.
 */
public final class ProfileUseCase implements Factory<ProfilesRemoteUseCase> {
    public final Provider<ProfilesService> profilesServiceProvider;
    public final Provider<ProfileListMapper> profileListMapperProvider;
    public final Provider<ProfilesCache> profilesStoreProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final Provider<Clock> clockProvider;

    /**
     * The parameters are raw Provider types, so a provider of the wrong value type is accepted
     * here. The mismatch only surfaces as a ClassCastException when get() passes that value on.
     */
    public ProfileUseCase(Provider profilesServiceProvider, Provider profileListMapperProvider, Provider profilesStoreProvider, Provider dispatchersProvider) {
        this.profilesServiceProvider = profilesServiceProvider;
        this.profileListMapperProvider = profileListMapperProvider;
        this.profilesStoreProvider = profilesStoreProvider;
        this.dispatchersProvider = dispatchersProvider;
        // The clock provider is fixed here and cannot be replaced later, so every use case built
        // by this factory reads the same clock source.
        this.clockProvider = ServiceFactory.SingletonHolder.INSTANCE;
    }

    @Override
    public ProfilesRemoteUseCase get() {
        // Each provider is asked again on every call, so the use case gets whatever instance, new
        // or shared, each provider hands out at that moment.
        return new ProfilesRemoteUseCase(profilesServiceProvider.get(), profileListMapperProvider.get(), profilesStoreProvider.get(), dispatchersProvider.get(), clockProvider.get());
    }
}

/*
 * Resolves a PinScreen from its provider at each get() call and wraps it in a new
 * DataSourceRequirement. Unlike the provider-passing factories, this one fetches the PinScreen
 * eagerly.
 */
package app.di.feature;

import app.auth.PinScreen;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class DataSourceRequirementFactory implements Factory {

    public final Provider<PinScreen> pinScreenProvider;

    public DataSourceRequirementFactory(Provider<PinScreen> contextProvider) {
        this.pinScreenProvider = contextProvider;
    }

    @Override
    public Object get() {
        PinScreen pinScreen = this.pinScreenProvider.get();
        return new DataSourceRequirement(pinScreen);
    }
}

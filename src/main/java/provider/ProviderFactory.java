package provider;

import di.Factory;
import javax.inject.Provider;
import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;

/**
 * Builds a new CategoriesUseCase on every get(), using the repository the provider returns at
 * that moment.
 */
public final class ProviderFactory implements Factory {
    public final Provider<ProfileStateRepository> provider;

    public ProviderFactory(ServiceProviderFactory serviceProviderFactory) {
        this.provider = serviceProviderFactory;
    }

    @Override
    public Object get() {
        ProfileStateRepository repository = this.provider.get();
        return new CategoriesUseCase(repository);
    }
}

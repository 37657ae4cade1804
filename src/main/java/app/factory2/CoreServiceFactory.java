/*
 * Acts as a provider-backed factory for the toolbar use case. Its three providers come from the
 * graph's Setup supplier, the resource-string supplier and a HandleProvider, and get() reads them
 * in that same order.
 */
package app.factory2;

import app.di6.ApplicationGraph;
import app.model.Setup;
import app.di6.AppComponent;
import app.factories.HandleProvider;
import app.factories.SessionProfileRepository;
import app.glide.generated.StringFormatter;
import di.Factory;
import javax.inject.Provider;
import usecase.AdditionalToolbarUseCase;

/**
 * Creates a fresh AdditionalToolbarUseCase per get() from a Setup, a StringFormatter and a SessionProfileRepository,
 * each fetched from its provider at call time.
 */
public final class CoreServiceFactory implements Factory {
    public final Provider<Setup> storeProvider;
    public final Provider<StringFormatter> profileProvider;
    public final Provider<SessionProfileRepository> repositoryProvider;

    /**
     * Arguments map to fields whose names differ from their contents: storeProvider carries the
     * Setup, profileProvider the StringFormatter, and repositoryProvider the
     * SessionProfileRepository from HandleProvider.
     */
    public CoreServiceFactory(ApplicationGraph.SetupSupplier setupSupplier, AppComponent.ResourceStringProviderSupplier stringFormatterSupplier, HandleProvider profileDataSourceProvider) {
        this.storeProvider = setupSupplier;
        this.profileProvider = stringFormatterSupplier;
        this.repositoryProvider = profileDataSourceProvider;
    }

    @Override
    public Object get() {
        return new AdditionalToolbarUseCase(this.storeProvider.get(), this.profileProvider.get(), this.repositoryProvider.get());
    }
}

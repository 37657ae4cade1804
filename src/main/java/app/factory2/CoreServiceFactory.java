package app.factory2;

import app.di6.ApplicationGraph;
import app.model.Setup;
import app.profiles.ProfileDataSource;
import app.profiles.ProfileDataSourceProvider;
import app.glide.generated.StringFormatter;
import di.Factory;
import javax.inject.Provider;
import usecase.AdditionalToolbarUseCase;

/**
 * Creates a fresh AdditionalToolbarUseCase per get() from a Setup, a StringFormatter and a ProfileDataSource,
 * each fetched from its provider at call time.
 */
public final class CoreServiceFactory implements Factory {
    public final Provider<Setup> storeProvider;
    public final Provider<StringFormatter> profileProvider;
    public final Provider<ProfileDataSource> repositoryProvider;

    public CoreServiceFactory(ApplicationGraph.SetupSupplier setupSupplier, ApplicationGraph.StringFormatterSupplier stringFormatterSupplier, ProfileDataSourceProvider profileDataSourceProvider) {
        this.storeProvider = setupSupplier;
        this.profileProvider = stringFormatterSupplier;
        this.repositoryProvider = profileDataSourceProvider;
    }

    @Override
    public Object get() {
        return new AdditionalToolbarUseCase(this.storeProvider.get(), this.profileProvider.get(), this.repositoryProvider.get());
    }
}

package app.factory2;

import app.config5.RegistryProvider;
import app.controllers.AmediaController;
import app.di6.ApplicationGraph;
import app.model.Setup;
import di.Factory;
import javax.inject.Provider;

/**
 * Produces a new PlaybackSetupHolder per get(), pairing the graph's Setup with the AmediaController;
 * neither is cached here.
 */
public final class InitFactory implements Factory {
    public final Provider<Setup> sessionProvider;
    public final Provider<AmediaController> tokenProvider;

    public InitFactory(ApplicationGraph.SetupSupplier setupSupplier, RegistryProvider tokenControllerProvider) {
        this.sessionProvider = setupSupplier;
        this.tokenProvider = tokenControllerProvider;
    }

    @Override
    public Object get() {
        return new PlaybackSetupHolder(this.sessionProvider.get(), this.tokenProvider.get());
    }
}

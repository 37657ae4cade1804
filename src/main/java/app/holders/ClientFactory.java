/*
 * Creates an EditorTextUseCase on each get() from a setup provider, a string formatter provider
 * and a RegistryProvider used as the AmediaController source. The three values are resolved in
 * that order and passed to the constructor, and no result is cached between calls.
 */
package app.holders;

import javax.inject.Provider;
import app.config5.RegistryProvider;
import app.controllers.AmediaController;
import app.glide.generated.StringFormatter;
import app.model.Setup;
import di.Factory;

public final class ClientFactory implements Factory<EditorTextUseCase> {
    public final Provider<Setup> sessionProvider;

    public final Provider<StringFormatter> clockProvider;

    public final Provider<AmediaController> storeProvider;

    public ClientFactory(
            Provider sessionProvider,
            Provider clockProvider,
            RegistryProvider storeProvider) {
        // The raw parameters are not type-checked, so a mismatch surfaces as ClassCastException in
        // get(). RegistryProvider must be assignable to Provider<AmediaController>.
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public EditorTextUseCase get() {
        // The argument order must match the EditorTextUseCase constructor: setup, formatter, then
        // controller. A failure in an earlier provider stops the later ones from being called.
        return new EditorTextUseCase(
                sessionProvider.get(),
                clockProvider.get(),
                storeProvider.get());
    }

}

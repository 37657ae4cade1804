/*
 * A factory for AmediaController that stores four providers and resolves all of them on every
 * get(). Each call returns a new controller built from the scope, setup, service and profile
 * repository the providers give at that time.
 */
package navigation

import amedia.AmediaService
import app.controllers.AmediaController
import app.factories.SessionProfileRepository
import app.model.Setup
import di.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/** Builds the AmediaController, which loads the partner publication's editor and logo. */
class AmediaControllerFactory(
    private val scopeProvider: Provider<CoroutineScope>,
    private val setupProvider: Provider<Setup>,
    private val amediaServiceProvider: Provider<AmediaService>,
    private val profileProvider: Provider<SessionProfileRepository>,
) : Factory<AmediaController> {

    override fun get(): AmediaController =
        AmediaController(scopeProvider.get(), setupProvider.get(), amediaServiceProvider.get(), profileProvider.get())
}

package sdk

import app.data.LibraryRegistrar

/**
 * Process-wide holder of the provider for the registrar that built the first SDK session.
 * Set once by AppModuleProvider; later sessions leave it as it is.
 */
object SdkGlobals {
    var builderProvider: (() -> LibraryRegistrar)? = null
}

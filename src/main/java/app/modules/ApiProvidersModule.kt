package app.modules

/**
 * The module of the IMA ads library's component (built by ApiRegistrationModule). It holds no
 * state: its two provisions, the default ApiModule and the IMA SDK settings of the current
 * session, are written out in app.components.DefaultProvider and ImaSettingsProvider, which only
 * check that a module was given.
 */
class ApiProvidersModule

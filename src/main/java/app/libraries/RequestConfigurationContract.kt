package app.libraries

/**
 * The configuration a library is registered with and receives in initialize; each library checks
 * for and casts to its own configuration type.
 */
interface RequestConfigurationContract

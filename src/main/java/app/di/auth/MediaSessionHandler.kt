package app.di.auth

/**
 * The auth module object. Its provider bodies (Auth0, AuthenticationAPIClient, storage,
 * CredentialsManager) are written out in the factories beside it, which only touch INSTANCE.
 */
object MediaSessionHandler

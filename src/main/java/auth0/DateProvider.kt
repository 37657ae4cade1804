package auth0

/**
 * Asked for when Auth0Service stores new credentials, whose expiry is counted from the current
 * time.
 */
class DateProvider

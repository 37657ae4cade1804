package app.user

/**
 * The profiles controller under the name the session wiring uses for it.
 */
typealias ProfilesController = ProfilesController2

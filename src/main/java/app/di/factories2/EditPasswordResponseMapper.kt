package app.di.factories2

/**
 * Maps an edit-password response to its result. Stateless; its one mapping is inlined where the
 * gateway uses it (see LoginResponseMapper).
 */
class EditPasswordResponseMapper()

package app.profiles.ui

/**
 * The stored settings of the profiles UI, handed to its view models.
 */
interface MelneVexPreferences

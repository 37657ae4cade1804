package app.preferences

/**
 * Stores a flag in the persistent preferences; the write is applied in the background.
 */
fun UserPreferences.putBoolean(key: String, value: Boolean) {
    persistentPreferences.edit().putBoolean(key, value).apply()
}

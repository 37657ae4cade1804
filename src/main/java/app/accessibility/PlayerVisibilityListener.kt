package app.accessibility

/**
 * Told by the accessibility helpers when a screen-reader user reaches the player or acts on its host
 * view, so the player controls can be shown (or their hide countdown restarted while shown).
 */
interface PlayerVisibilityListener {
    fun toggleUi()
}

package tvui

/**
 * Marks a TV screen fragment under which the main activity shows its ad error container. The
 * container is hidden for every other fragment.
 */
interface ShowsAdErrorContainer

package app.player

/**
 * The mark of the states with media loaded (playing or paused): only they pass volume, stop and
 * range commands to the engine.
 */
interface ActivePlayerState

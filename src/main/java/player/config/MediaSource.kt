package player.config

/**
 * A source of player events or playback items that a player listens to; implementations are
 * the cast and default sources and the playlist entries of a player.
 */
interface MediaSource

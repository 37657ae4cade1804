package player.core

/**
 * The ad playback slot of [PlayerSessionController] (its adPlaybackEnforcer): one shared, stateless
 * instance that DefaultFactory hands out. The controller holds it but calls nothing on it; ad
 * playback is kept going per session by [AdEventsCollector] (play again on a pause before an ad).
 */
class PlayerSessionFactory

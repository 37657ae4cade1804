package app.cast.controls;

/**
 * Marks what may be handed to a player's events as its listener (PlayerEvents.setListener); it
 * asks for no methods.
 */
public interface PlayerListener {
}

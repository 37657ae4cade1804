package player

/** Listener of the background (trailer) player's events. */
typealias BackgroundPlayerListener = app.ui5.PlayerListener

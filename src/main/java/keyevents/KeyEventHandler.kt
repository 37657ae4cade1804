package keyevents

/** A fragment that gets the activity's key presses first (see TvKeyEventActivity). */
typealias KeyEventHandler = app.input.KeyDownListener

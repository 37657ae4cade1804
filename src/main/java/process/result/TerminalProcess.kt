package process.result

/**
 * Marker subtype of Process that adds no members of its own.
 */
sealed interface TerminalProcess : Process

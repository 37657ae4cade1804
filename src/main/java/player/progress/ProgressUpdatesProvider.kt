/*
 * Exposes a progress updates emitter and, through it, the emitter's listener list.
 */
package player.progress

interface ProgressUpdatesProvider {
    val progressUpdatesEmitter: ProgressUpdatesEmitter
}

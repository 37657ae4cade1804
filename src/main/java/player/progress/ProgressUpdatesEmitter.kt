/*
 * Holds a mutable list of progress listeners that any caller can edit.
 */
package player.progress

class ProgressUpdatesEmitter {
    val listeners = mutableListOf<ProgressListener>()
}

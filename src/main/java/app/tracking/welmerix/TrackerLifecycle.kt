/*
 * Contract for trackers that are started once and later released.
 */
package app.tracking.welmerix

interface TrackerLifecycle {
    fun start()
    fun release()
}

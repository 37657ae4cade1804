/*
 * Start and stop callbacks of the kind passed to LibraryManager.attach.
 */
package app.libraries

interface Lifecycle {
    fun start()

    fun stop()
}

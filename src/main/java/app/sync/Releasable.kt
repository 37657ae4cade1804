/*
 * Declares acquiring with a request, which may return any result, and releasing.
 */
package app.sync

import Acquisition

interface Releasable {
    fun acquire(request: Acquisition.Request): Any?
    fun release()
}

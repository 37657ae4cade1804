/*
 * Extends ComponentController with one onReady callback for readiness.
 */
package player.events

import app.component2.ComponentController as ControllerListener

interface ReadyListener : ControllerListener {
    fun onReady()
}

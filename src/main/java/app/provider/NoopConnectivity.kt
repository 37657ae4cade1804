/*
 * Connectivity implementation that ignores every connectivity change.
 */
package app.provider

import session.Connectivity

class NoopConnectivity : Connectivity {

    override fun onConnectivityChange() {
        // Noop
    }
}

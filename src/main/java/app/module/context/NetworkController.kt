/*
 * Keeps a state flow of whether the default network is validated. The flow is seeded at
 * construction, refreshed on start, and then updated by the registered callback until stop. Only
 * real changes are passed on to the session's subscription controller.
 */
package app.module.context

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session3.ViewingSessionController

/**
 * Follows the default network while started. Each change of connectivity is passed on to the
 * viewing session's connectivity listener.
 */
class NetworkController(
    context: Context,
    private val sessionController: ViewingSessionController,
) : NetworkStatus {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Seeded with a snapshot so that readers have a value before start(); start() refreshes it
     * because it may be stale by then.
     */
    private val connectedState = MutableStateFlow(isConnectedNow())

    override val connected: StateFlow<Boolean> get() = connectedState

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Connected means the network has passed validation, not merely that it exists.
            update(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        }

        override fun onLost(network: Network) {
            update(false)
        }
    }

    private var registered = false

    override fun start() {
        // Guards against registering the same callback twice, which ConnectivityManager rejects.
        if (registered) return
        connectedState.value = isConnectedNow()
        connectivityManager.registerDefaultNetworkCallback(callback)
        registered = true
    }

    override fun stop() {
        if (!registered) return
        connectivityManager.unregisterNetworkCallback(callback)
        registered = false
    }

    private fun update(isConnected: Boolean) {
        // Repeated reports with the same result are dropped, so the listener hears only flips.
        if (connectedState.value != isConnected) {
            connectedState.value = isConnected
            sessionController.subscriptionController.onConnectivityChange()
        }
    }

    /**
     * With no active network the capabilities are null, which counts as disconnected.
     */
    private fun isConnectedNow(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
}

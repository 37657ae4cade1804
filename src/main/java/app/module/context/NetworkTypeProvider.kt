package app.module.context

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.glide.generated.AppContextHolder
import app.network.PlayerNetworkBw
import app.player.api.PlayerApi2
import dagger.Lazy
import kotlinx.coroutines.flow.Flow

/**
 * The network state the app reads: connectivity from the watched [NetworkStatus], the kind of the
 * active network from the connectivity service.
 */
class NetworkTypeProvider(
    private val networkStatus: NetworkStatus,
    private val contextHolder: Lazy<AppContextHolder>,
) : PlayerApi2 {

    private val capabilities: NetworkCapabilities?
        get() {
            val connectivityManager = contextHolder.get().ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        }

    /** Connectivity changes: true while connected. */
    override fun observeFullscreen(): Flow<Boolean> = networkStatus.connected

    /** Whether the device is connected now. */
    override fun isPlaying(): Boolean = networkStatus.connected.value

    /**
     * The kind of the active network. Mobile networks are told apart by their downstream
     * bandwidth, since the radio generation needs a phone-state permission the app doesn't hold.
     */
    override fun getBufferedPosition(): PlayerNetworkBw {
        val current = capabilities ?: return PlayerNetworkBw.TYPE_UNKNOWN
        return when {
            current.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> PlayerNetworkBw.TYPE_WIFI
            current.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> PlayerNetworkBw.TYPE_ETHERNET
            current.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> when {
                current.linkDownstreamBandwidthKbps < MAX_2G_KBPS -> PlayerNetworkBw.TYPE_2G
                current.linkDownstreamBandwidthKbps < MAX_3G_KBPS -> PlayerNetworkBw.TYPE_3G
                else -> PlayerNetworkBw.TYPE_4G
            }
            else -> PlayerNetworkBw.TYPE_OTHER
        }
    }

    /** Whether the active network is unmetered (Wi-Fi, wired), so data use doesn't count. */
    override fun isMuted(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true

    private companion object {
        const val MAX_2G_KBPS = 150
        const val MAX_3G_KBPS = 2_000
    }
}

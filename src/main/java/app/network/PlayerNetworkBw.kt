package app.network

/**
 * The kind of network the player is streaming over, as reported to playback analytics.
 */
enum class PlayerNetworkBw {
    TYPE_UNKNOWN,
    TYPE_OTHER,
    TYPE_WIFI,
    TYPE_WIMAX,
    TYPE_2G,
    TYPE_3G,
    TYPE_4G,
    TYPE_ETHERNET,
}

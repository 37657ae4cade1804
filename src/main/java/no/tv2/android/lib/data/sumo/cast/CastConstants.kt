/*
 * Shared string constants for cast code: two keys and a scheme prefix.
 */
package no.tv2.android.lib.data.sumo.cast

object CastConstants {
    const val LIVE_START_TIMESTAMP_KEY = "liveStartPosition"
    const val ASSET_ID_KEY = "assetId"
    const val LOAD_REQUEST_ID_SCHEME = "tv2sumo://"
}

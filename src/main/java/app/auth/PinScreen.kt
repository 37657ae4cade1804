package app.auth

import com.google.android.exoplayer2.upstream.DataSource
import app.libraries.BaseView
import app.offline.AssetOfflineInfo

/**
 * The offline library's API: the offline copy of a downloaded asset (null when it has none) and
 * the data source that reads the download cache.
 */
interface PinScreen : BaseView {
    fun isPinRequired(): Boolean
    fun resetPinFlow()
    fun getPinState(assetId: Long): AssetOfflineInfo?
    fun getAuthResult(): DataSource.Factory
}

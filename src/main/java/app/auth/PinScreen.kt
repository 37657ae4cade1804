package app.auth

import com.google.android.exoplayer2.upstream.DataSource
import app.libraries.BaseView
import app.offline.AssetOfflineInfo

/**
 * Screen contract on top of BaseView. getPinState may return null.
 */
interface PinScreen : BaseView {
    fun isPinRequired(): Boolean
    fun resetPinFlow()
    fun getPinState(): AssetOfflineInfo?
    fun getAuthResult(): DataSource.Factory
}
